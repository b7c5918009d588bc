// Stand-in for bga-photopicker's BGASortableNinePhotoLayout (cn.bingoogolapple:bga-photopicker is not
// served by any registry here): keeps the list of picked photo paths that the app adds and removes.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends LinearLayout {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }

    private ArrayList<String> data = new ArrayList<>();
    private int maxItemCount = 9;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    // No cells are drawn here, so editing, the plus cell, sorting and the cell delegate change nothing.
    public void setEditable(boolean editable) {
    }

    public void setPlusEnable(boolean plusEnable) {
    }

    public void setSortable(boolean sortable) {
    }

    public void setDelegate(Delegate delegate) {
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            data.addAll(photos);
        }
    }

    public void addLastItem(String photo) {
        data.add(photo);
    }

    public void removeItem(int position) {
        data.remove(position);
    }
}
