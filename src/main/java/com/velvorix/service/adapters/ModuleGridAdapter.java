/*
 * Fills a grid of module cells, each with a name and an icon, from the CategoryEntity.ModuleEntity
 * list handed to AdapterBase. When an entry carries a file name, the icon is loaded from the CDN
 * host at a pixel size derived from 40dp. Otherwise a bundled drawable is picked by the entry's
 * module code.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvorix.service.R;
import com.velvorix.service.api.API;
import com.velvorix.service.common.Modules;
import com.velvorix.service.entities.CategoryEntity;
import com.velvorix.service.utils.CommonUtils;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.util.List;

public class ModuleGridAdapter extends AdapterBase<CategoryEntity.ModuleEntity> {

    /**
     * The same placeholder drawable covers loading, an empty URI and a failed load, and loaded
     * images are cached both in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.default_category_image)
            .showImageForEmptyUri(R.drawable.default_category_image)
            .showImageOnLoading(R.drawable.default_category_image).cacheInMemory(true)
            .cacheOnDisk(true).build();

    public ModuleGridAdapter(List<CategoryEntity.ModuleEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the cell keeps its layout
            // attributes without being added to the parent here.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.row_category_item, parent, false);
        }
        final ImageView moduleImage = obtainViewFromViewHolder(convertView, R.id.module_img);
        final TextView moduleName = obtainViewFromViewHolder(convertView, R.id.module_name);

        //父控件最小高度设为当前高度的两倍
        parent.setMinimumHeight(parent.getHeight() * 2);
        final CategoryEntity.ModuleEntity item = getItem(position);

        moduleName.setText(item.getModulename());
        String filename = item.getFilename();


        if (!TextUtils.isEmpty(filename)) {
            int widthHeight = CommonUtils.dip2px(mContext,40);
            String is = API.API_CDN_HOST_ADDRESS + "/" + filename;
            String url = String.format("%s@%sw_%sh_2e.png", is, widthHeight, widthHeight);

            ImageLoader.getInstance().displayImage(url, moduleImage, options);
        } else {
            // An empty or null file name falls back to the drawable for the module code, so the
            // cell is never left with the previous cell's image.
            moduleImage.setImageResource(Modules.getModuleDrawable(item.getModulecode()));
        }
        return convertView;
    }
}
