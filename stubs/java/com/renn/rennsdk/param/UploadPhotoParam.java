// Stand-in for the Renren SDK (com.renn.rennsdk.param).
// Uploads a photo to the user's album.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

import java.io.File;

public class UploadPhotoParam extends RennParam {
	public UploadPhotoParam() {
		super("/v2/photo/upload");
	}

	public void setFile(File file) {
	}

	public void setDescription(String description) {
		params.put("description", description);
	}
}
