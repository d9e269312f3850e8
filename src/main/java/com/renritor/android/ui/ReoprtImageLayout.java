/*
 * Builds a vertical stack of report rows and later updates and reads them. Each row is inflated
 * from one item layout that holds a title, a description field, a single image and an image grid.
 * One of the three builders must run first: each one clears the old rows and refills five parallel
 * lists, so position i in every list belongs to row i. The refresh methods reach rows through
 * those lists by index, and the two readers walk the description fields in row order. Clicks go to
 * listener objects that are given this layout, the row index or the row data, and the caller's
 * Handler.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.adapter.ImageGridAdapter;
import com.renritor.android.data.ReportImageData;
import com.renritor.android.data.TryReportData;
import com.renritor.android.data.TryReportDetailData;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.view.NoScroll_GridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReoprtImageLayout extends LinearLayout {
    private Context context;
    /**
     * Per-row lists filled by the builders; each holds one kind of view, with row i's view at
     * position i, so all five keep the same size and order.
     */
    private List imageViews, actionTexts, pictureViews,gridViews ,descEdits;

    /**
     * The Handler from the last builder call; it is passed to each row's click listener.
     */
    Handler handler;
    LayoutInflater inflater;

    public ReoprtImageLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ReoprtImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds one row per title string; a null or empty list returns early and leaves the current
     * rows and lists as they were. Every element must be a String or the cast throws
     * ClassCastException.
     */
    public void setData(ArrayList data,Handler handler) {
        if(data==null || data.size()==0)return;
        this.handler=handler;
        imageViews = new ArrayList(data.size());
        actionTexts = new ArrayList(data.size());
        pictureViews = new ArrayList(data.size());
        descEdits = new ArrayList(data.size());
        gridViews=new ArrayList(data.size());
        inflater = LayoutInflater.from(context);
        // Old rows are removed first so the child views line up with the newly created lists.
        removeAllViews();
        for(int i=0;i<data.size();i++) {
            String desc= (String) data.get(i);
            // The row is inflated without a parent, so the root's XML layout params are dropped
            // and addView gives it default LinearLayout params.
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.item_report_word_list, null);
            TextView title = (TextView) group.findViewById(R.id.category_title);
            EditText descEdit=(EditText)group.findViewById(R.id.answer);
            ImageView picture = (ImageView) group.findViewById(R.id.category_picture);
            TextView actionText = (TextView) group.findViewById(R.id.category_action);
            ImageView imageView = (ImageView) group.findViewById(R.id.category_image);
            NoScroll_GridView gridView=(NoScroll_GridView)group.findViewById(R.id.grid_view);
            LinearLayout editTextLayout=(LinearLayout)group.findViewById(R.id.edit_text_layout);

            imageView.setVisibility(View.GONE);
            imageViews.add(imageView);
            actionTexts.add(actionText);
            pictureViews.add(picture);
            descEdits.add(descEdit);
            gridViews.add(gridView);
            title.setText(desc);
            // The index i is captured here so the listener can tell which row was tapped.
            editTextLayout.setOnClickListener(new ReportImageIndexClickListener(this, i, handler));
            imageView.setOnClickListener(new EmptyReportImageClickListener(this));
            addView(group);
        }
    }
    /**
     * Rebuilds the rows from saved report images and prefills each description; a null or empty
     * report_image returns early and keeps the current rows.
     */
    public void setEditData(TryReportDetailData data,Handler handler) {
        List<ReportImageData> imageData=data.report_image;
        if(imageData==null ||imageData.size()==0)return;
        this.handler=handler;
        imageViews = new ArrayList(imageData.size());
        actionTexts = new ArrayList(imageData.size());
        pictureViews = new ArrayList(imageData.size());
        descEdits = new ArrayList(imageData.size());
        gridViews=new ArrayList(imageData.size());
        inflater = LayoutInflater.from(context);
        removeAllViews();
        for(int i=0;i<imageData.size();i++) {
            ReportImageData desc= imageData.get(i);
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.item_report_word_list, null);
            TextView title = (TextView) group.findViewById(R.id.category_title);
            EditText descEdit=(EditText)group.findViewById(R.id.answer);
            ImageView picture = (ImageView) group.findViewById(R.id.category_picture);
            TextView actionText = (TextView) group.findViewById(R.id.category_action);
            ImageView imageView = (ImageView) group.findViewById(R.id.category_image);
            NoScroll_GridView gridView=(NoScroll_GridView)group.findViewById(R.id.grid_view);
            LinearLayout editTextLayout=(LinearLayout)group.findViewById(R.id.edit_text_layout);

            imageViews.add(imageView);
            actionTexts.add(actionText);
            pictureViews.add(picture);
            descEdits.add(descEdit);
            gridViews.add(gridView);
            title.setText(desc.question);
            descEdit.setText(desc.img_desc);
            // The image is shown and loaded only for a non-null, non-empty URL, with
            // default_image_medium as the placeholder; a row whose img_url is "" keeps its image
            // hidden.
            if(desc.img_url!=null && !desc.img_url.equals("")){
                imageView.setVisibility(View.VISIBLE);
                UniversalImageLoader.loadImage(imageView,desc.img_url, R.drawable.default_image_medium);
            }else {
                imageView.setVisibility(View.GONE);
            }

            editTextLayout.setOnClickListener(new ReportImageIndexClickListenerB(this, i, handler));
            imageView.setOnClickListener(new ReportImageUrlClickListener(this, desc));
            addView(group);
        }
    }


    /**
     * Wraps the single TryReportData in a one-element list so the shared loop builds exactly one
     * row, at index 0. That is the row refreshImages updates.
     */
    public void setEditData(TryReportData imageData,Handler handler) {
        List<TryReportData>list=new ArrayList<TryReportData>();
        list.add(imageData);
        if(list==null ||list.size()==0)return;
        this.handler=handler;
        imageViews = new ArrayList(list.size());
        actionTexts = new ArrayList(list.size());
        pictureViews = new ArrayList(list.size());
        descEdits = new ArrayList(list.size());
        gridViews=new ArrayList(list.size());
        inflater = LayoutInflater.from(context);
        removeAllViews();
        for(int i=0;i<list.size();i++) {
            TryReportData desc= list.get(i);
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.item_report_word_list, null);
            TextView title = (TextView) group.findViewById(R.id.category_title);
            EditText descEdit=(EditText)group.findViewById(R.id.answer);
            ImageView picture = (ImageView) group.findViewById(R.id.category_picture);
            TextView actionText = (TextView) group.findViewById(R.id.category_action);
            ImageView imageView = (ImageView) group.findViewById(R.id.category_image);
            NoScroll_GridView gridView=(NoScroll_GridView)group.findViewById(R.id.grid_view);
            LinearLayout editTextLayout=(LinearLayout)group.findViewById(R.id.edit_text_layout);
            imageView.setVisibility(View.GONE);
            imageViews.add(imageView);
            actionTexts.add(actionText);
            pictureViews.add(picture);
            descEdits.add(descEdit);
            gridViews.add(gridView);
            title.setText("晒图越细越好（最多可以上传5张图");
            descEdit.setText(desc.desc);
            editTextLayout.setOnClickListener(new ReportImageIndexClickListenerC(this, i, handler));
            addView(group);
        }
    }
    //刷新图片
    public  void refreshImage(int index,List list){
        ((TextView) actionTexts.get(index)).setText("修改");
        // index selects both the row and its URL in list. For example, index 2 loads list.get(2)
        // into the third row's image. An index past either the built rows or the list throws
        // IndexOutOfBoundsException.
        UniversalImageLoader.loadImage((ImageView)imageViews.get(index), (String)list.get(index), R.drawable.default_image_medium);
        ((ImageView)imageViews.get(index)).setVisibility(VISIBLE);
        ((ImageView)imageViews.get(index)).setOnClickListener(new ReportImageListClickListener(this, list, index));
    }

    //刷新gridview
    public void refreshImages(List list){
        ((TextView) actionTexts.get(0)).setText("修改");
        ((NoScroll_GridView)gridViews.get(0)).setVisibility(VISIBLE);
        ((NoScroll_GridView)gridViews.get(0)).setOnItemClickListener(new ReportImageItemClickListener(this, list));
        ((NoScroll_GridView)gridViews.get(0)).setAdapter(new ImageGridAdapter(list,context));
        ((ImageView)imageViews.get(0)).setVisibility(GONE);
    }

    /**
     * Joins the descriptions in row order, untrimmed, with "|" between them: "a", "" and "b" give
     * "a||b". The last character is cut to drop the trailing separator, so at least one row must
     * exist; with none, substring(0, -1) throws.
     */
    public String getDesc(){
        String message="";
        Iterator iterator=descEdits.iterator();
        while(iterator.hasNext()){
            EditText editText=(EditText) iterator.next();
            message+=editText.getText().toString()+"|";
        }
        message=message.substring(0,message.length()-1);
        return message;
    }

    /**
     * Returns true only when every description is empty or whitespace; the first field with
     * visible text ends the loop with false.
     */
    public boolean isNUll(){
        Iterator iterator=descEdits.iterator();
        while(iterator.hasNext()){
            EditText editText=(EditText) iterator.next();
            String message=editText.getText().toString();
            if(!message.trim().equals(""))
                return false;
        }
        return  true;
    }
}
