// Stand-in for the QQ open SDK (com.tencent.connect.auth).
// The session a QQ login hands back.
package com.tencent.connect.auth;

public class QQToken {
}
