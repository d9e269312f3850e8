/*
 * Shows one titled answer field per question and reads the answers back as a single "|"-joined
 * string. One of the builders must run before getDesc or isNUll, because the field list is created
 * there.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.ReportWordData;
import com.renritor.android.data.TryReportDetailData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReoprtTextLayout extends LinearLayout {
    private Context context;
    /**
     * Answer fields in row order; each builder replaces this list.
     */
    private List editTexts;

    LayoutInflater inflater;

    public ReoprtTextLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ReoprtTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each element becomes a title and must be a String; a null or empty list keeps the current
     * rows.
     */
    public void setData(ArrayList data) {
        if(data==null || data.size()==0)return;
        inflater = LayoutInflater.from(context);
        editTexts=new ArrayList(data.size());
        removeAllViews();
        for(Object string :data){
            ViewGroup group=(ViewGroup)inflater.inflate(R.layout.item_report_word_info, null);
            TextView title=(TextView)group.findViewById(R.id.category_title);
            EditText editText=(EditText)group.findViewById(R.id.answer);
            title.setText((String) string);
            editTexts.add(editText);
            addView(group);
        }
    }

    public void setEditData(TryReportDetailData data) {
         // report_word must be an ArrayList at runtime, or this cast throws ClassCastException.
         ArrayList<ReportWordData>list=(ArrayList<ReportWordData> ) data.report_word;
        if(list==null || list.size()==0)return;
        inflater = LayoutInflater.from(context);
        editTexts=new ArrayList(list.size());
        removeAllViews();
        for(ReportWordData string :list){
            ViewGroup group=(ViewGroup)inflater.inflate(R.layout.item_report_word_info, null);
            TextView title=(TextView)group.findViewById(R.id.category_title);
            EditText editText=(EditText)group.findViewById(R.id.answer);
            title.setText(string.question);
            editText.setText(string.answer);
            editTexts.add(editText);
            addView(group);
        }
    }

    /**
     * Each answer is trimmed before joining, so " x " and "y" give "x|y". At least one field is
     * needed, because the trailing "|" is removed with substring(0, length - 1).
     */
    public String getDesc(){
        String message="";
        Iterator iterator=editTexts.iterator();
        while(iterator.hasNext()){
            EditText editText=(EditText) iterator.next();
            message+=editText.getText().toString().trim()+"|";
        }
        message=message.substring(0,message.length()-1);
        return message;
    }

    /**
     * Returns false at the first blank or whitespace-only answer, so true means every field has
     * text; with no fields it returns true.
     */
    public boolean isNUll(){
        Iterator iterator=editTexts.iterator();
        while(iterator.hasNext()){
            EditText editText=(EditText) iterator.next();
            String message=editText.getText().toString();
            if(message.trim().equals(""))
                return false;
        }
        return  true;
    }
}
