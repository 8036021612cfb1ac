/*
 * Turns a course-detail bean into one vertical list of full-width images drawn from three
 * comma-separated sections, and tracks which section the scroll position is in. setContent splits
 * the sections into imgMap, sets the item count and starts background loads that measure each
 * image. The measured heights go into imgSizeMap, keyed by flat position, and both the bound rows
 * and the height sums in getBottomLine and getPageLine read them. checkPageIsChanged and
 * isThePageLast compare a first visible position against the section ranges and move pageStart.
 * setContent must run before the height queries, which expect an entry for every position.
 */
package com.kk.starclass.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.ClassDetailBean;
import com.kk.starclass.GlideApp;
import com.kk.starclass.R;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.util.Setting;

import java.util.HashMap;
import java.util.Map;

public class ClassDetailIntroduceFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Maps a section key to its image paths: 0 for the introduction, 1 for the content and 2 for
     * the evaluation string. A section whose string is empty gets no key.
     */
    private Map<Integer,String[]> imgMap = new HashMap<>();
    /**
     * Holds the display size for each flat position across all sections. Each entry starts square
     * and takes the real aspect ratio once its image loads.
     */
    private Map<Integer,ImageSize> imgSizeMap = new HashMap<>();

    /**
     * Section key from 0 to 2; it starts at 0 and only checkPageIsChanged moves it.
     */
    private int pageStart;//当前所在的page

    /**
     * Total image count over all sections, recomputed by setContent and returned as the item
     * count.
     */
    private int count;

    /**
     * Width is the screen width in pixels and height starts equal to it, so an unmeasured image
     * reserves a square row. It reads context from the enclosing adapter, so it can only be
     * created after the constructor has set it.
     */
    class ImageSize {
        private int imgWidth = context.getResources().getDisplayMetrics().widthPixels;
        private int imgHeight = imgWidth;

        public ImageSize() {
        }

        public int getImgWidth() {
            return imgWidth;
        }


        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        @Override
        public String toString() {
            return "ImageSize{" +
                    "imgWidth=" + imgWidth +
                    ", imgHeight=" + imgHeight +
                    '}';
        }
    }

    public ClassDetailIntroduceFragmentAdapter(Context context) {
        this.context = context;
    }

    public void setContent(ClassDetailBean bean) {
        imgMap.clear();
        count = 0;
        if (bean == null) {
            return;
        }
        // Each non-empty field becomes one section; for example "a.jpg,b.jpg" adds 2 to count and
        // maps key 0 to both paths.
        if (!TextUtils.isEmpty(bean.getData().getImageIntroduction())) {
            String[] strings = bean.getData().getImageIntroduction().split(",");
            count += strings.length;
            imgMap.put(0, strings);
        }
        if (!TextUtils.isEmpty(bean.getData().getImageContent())) {
            String[] strings = bean.getData().getImageContent().split(",");
            count += strings.length;
            imgMap.put(1, strings);
        }
        if (!TextUtils.isEmpty(bean.getData().getImageEvaluation())) {
            String[] strings = bean.getData().getImageEvaluation().split(",");
            count += strings.length;
            imgMap.put(2, strings);
        }
        Logger.d("count = " + count);
        // Resets each position below count to a square default before the measuring loads start,
        // so heights left from earlier content are replaced.
        for (int i = 0; i < count; i++) {
            imgSizeMap.put(i,new ImageSize());
        }
        preLoadImages();
    }

    /**
     * Numbers images with one running index across sections, in the order imgMap yields them. That
     * index is the imgSizeMap key the load writes to.
     */
    private void preLoadImages() {
        int i = 0;
        for (String[] strings : imgMap.values()) {
            for (String s : strings) {
                loadImage(i, s);
                i++;
            }
        }
    }

    /**
     * Loads into a target that is not attached to any view, only to learn the image's intrinsic
     * size; nothing is shown.
     */
    private void loadImage(int pos,String url) {
        // The host prefix is chosen by the release flag and passed through Setting.atServerHost,
        // and url is the relative path taken from the section string.
        String host = Setting.atServerHost(ServerConfig.isRelease() ? "http://img.imagehost.example/" : "http://testimg.imagehost.example/");
        GlideApp.with(context)
                .load(host + url)
                .placeholder(R.drawable.app_img_default)
                .error(R.drawable.app_img_default)
                .fallback(R.drawable.app_img_default)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Scales the height to the fixed screen width, keeping the aspect ratio,
                        // in integer math: on a 1080-pixel screen a 750x1500 image gives
                        // 1080*1500/750 = 2160.
                        int imgHeight = imgSizeMap.get(pos).getImgWidth() * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        imgSizeMap.get(pos).setImgHeight(imgHeight);
                    }
                });
    }

    /**
     * 获取到要初始化定位的页Page
     */
    public int getPageStart() {
        return pageStart;
    }


    /**
     * 计算pos位置距离顶部高度
     */
    public int getBottomLine(int pos){
        // Sums the heights of positions 0 through pos inclusive, which is the bottom edge of row
        // pos; heights 2160 and 1080 give 3240 for pos 1. Every position up to pos needs an
        // imgSizeMap entry.
        int line = 0;
        for(int i = 0;i<=pos;i++){
            line +=imgSizeMap.get(i).getImgHeight();
        }
        return line;
    }

    /**
     * 计算第page页之前所有图片的总高度
     */
    public int getPageLine(int page) {
        int line = 0;
        // The clamped page is a section key, and keys without a section add nothing, so a page
        // past the last section sums every image.
        page = Math.min(page, imgSizeMap.size());
        page = Math.max(0,page);
        int k = 0;
        // k follows the flat position through the sections in key order; with an introduction of
        // heights 1000 and 500, getPageLine(1) returns 1500.
        for (int i = 0; i < page; i++) {
            for (String s : imgMap.get(i) == null ? new String[0] : imgMap.get(i)) {
                line += imgSizeMap.get(k).getImgHeight();
                k++;
            }
        }
        return line;
    }


    /**
     * 判断页码是否changed
     */
    public boolean checkPageIsChanged(int firstVisibleItem) {
        boolean changed;
        // start becomes the first flat position of section pageStart by adding the lengths of
        // every earlier section.
        int start = 0;
        for (int i = 0;i<pageStart; i++) {
            start += imgMap.get(i)==null?0:imgMap.get(i).length;
        }
        int count = imgMap.get(pageStart)==null?0:imgMap.get(pageStart).length;
        // Example: with section lengths 3, 4 and 2 and pageStart 0, the current range is 0..2. A
        // firstVisibleItem of 5 counts as a change, and the scan below moves pageStart to 1.
        if (firstVisibleItem < start || firstVisibleItem >= start + count) {
            changed = true;
        } else {
            changed = false;
        }
        if (changed) {
            int oldPage = pageStart;
            //重新找到当前的pageStart
            start = 0;
            // Looks for the group among sections 0, 1 and 2 containing firstVisibleItem. If none
            // contains it, pageStart keeps its old value.
            for (int i = 0; i < 3; i++) {
                if (start <= firstVisibleItem && start + (imgMap.get(i)==null?0:imgMap.get(i).length) > firstVisibleItem) {
                    pageStart = i;
                    break;
                }
                start += imgMap.get(i)==null?0:imgMap.get(i).length;
            }
            Logger.d("checkPageIsChanged : " + oldPage + " ======>" + pageStart);
        }
        return changed;
    }

    /**
     * 判断是否到page页的结尾了
     */
    public boolean isThePageLast(int firstVisibleItem) {
        int start = 0;
        for (int i = 0;i<pageStart; i++) {
            start += imgMap.get(i)==null?0:imgMap.get(i).length;
        }
        int count = imgMap.get(pageStart)==null?0:imgMap.get(pageStart).length;
        // True only on the last position of the current section; with lengths 3 and 4 and
        // pageStart 1 that is position 6. An empty current section compares against start-1.
        boolean isLast = firstVisibleItem==start+count-1;
        Logger.d("isThePageLast "+firstVisibleItem+":"+isLast);
        return isLast;
    }


    /**
     * Always builds an ImageHolder, which onBindViewHolder relies on when it casts.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.classdetail_adapter_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.apply(position);
    }

    /**
     * Maps a flat position to its path by walking sections 0, 1 and 2 in order and skipping
     * missing ones. With 2 introduction images, no content and 3 evaluation images, position 3
     * returns evaluation[1]; positions past the end return null.
     */
    public String getItemData(int position) {
        String[] imageIntroduction = imgMap.get(0);
        String[] imageContent = imgMap.get(1);
        String[] imageEvaluation = imgMap.get(2);
        if (imageIntroduction != null && position < imageIntroduction.length) {
            return imageIntroduction[position];
        }
        if (imageContent != null) {
            if (imageIntroduction != null) {
                if (position < imageIntroduction.length + imageContent.length) {
                    return imageContent[position - imageIntroduction.length];
                }
            } else {
                if (position < imageContent.length) {
                    return imageContent[position];
                }
            }
        }
        if (imageEvaluation != null) {
            if (position < (imageIntroduction == null ? 0 : imageIntroduction.length) + (imageContent == null ? 0 : imageContent.length) + imageEvaluation.length) {
                return imageEvaluation[position - (imageIntroduction == null ? 0 : imageIntroduction.length) - (imageContent == null ? 0 : imageContent.length)];
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * One row: an ImageView whose row view is resized to the width and height stored for its
     * position.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView img;
        View itemView;
        /**
         * The position last bound, so that a load for an earlier position leaves the row alone.
         */
        int boundPos;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            this.itemView = itemView;
        }

        public void apply(final int pos) {
            boundPos = pos;
            // Creates a square default when the position has no entry, so the callbacks below can
            // read it.
            if (imgSizeMap.get(pos) == null) {
                imgSizeMap.put(pos, new ImageSize());
            }
            String host = Setting.atServerHost(ServerConfig.isRelease() ? "http://img.imagehost.example/" : "http://testimg.imagehost.example/");
            GlideApp.with(context)
                    .load(host + getItemData(pos))
                    .placeholder(R.drawable.app_img_default)
                    .error(R.drawable.app_img_default)
                    .fallback(R.drawable.app_img_default)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new SimpleTarget<Drawable>() {
                        // Sizes the row before the image arrives. It uses the measured height if a
                        // preload already finished, otherwise the square default.
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (boundPos != pos) {
                                return;
                            }
                            ImageSize imageSize = imgSizeMap.get(pos);
                            ViewGroup.LayoutParams layoutParam = itemView.getLayoutParams();
                            layoutParam.width = imageSize.getImgWidth();
                            layoutParam.height = imageSize.getImgHeight();
                            itemView.setLayoutParams(layoutParam);
                            img.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (boundPos != pos) {
                                return;
                            }
                            ViewGroup.LayoutParams layoutParam = itemView.getLayoutParams();
                            ImageSize imageSize = imgSizeMap.get(pos);
                            layoutParam.width = imageSize.getImgWidth();
                            // Same aspect-ratio scaling as the preload; the result is written back
                            // so the height sums match the row on screen.
                            int imgHeight = layoutParam.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                            // Layout is requested again only when the height differs from the
                            // stored value or from the current row height.
                            if(imgHeight!=imageSize.getImgHeight()||imgHeight!=layoutParam.height){
                                layoutParam.height = imgHeight;
                                imgSizeMap.get(pos).setImgHeight(layoutParam.height);
                                itemView.setLayoutParams(layoutParam);
                            }
                            img.setImageDrawable(resource);
                        }

                        // The error drawable replaces the image only while the holder is still
                        // bound to this position.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (boundPos != pos) {
                                return;
                            }
                            img.setImageDrawable(errorDrawable);
                        }
                    });
        }
    }


}
