/*
 * Binds a list of image file paths to grid tiles and sends taps on each tile back to a listener by
 * adapter position. RecyclerView calls onCreateViewHolder to inflate a tile, then
 * onBindViewHolder, where Glide loads the path at that position into the tile's image. The holder
 * listens on the image and on its share, wallpaper and delete buttons, and onClick turns the
 * tapped view's id into one listener call.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norreren.funnyfacechanger.R;

import java.util.List;

/**
 * Tiles of the gallery grid. The list given to the constructor is kept itself, so a change to it
 * shows after refresh.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.TileHolder> {
    private final Context context;
    private final GalleryAdapterListener listener;
    private final List<String> imagePaths;

    public interface GalleryAdapterListener {
        void zoomImage(int p);

        void shareImage(int p);

        void setAsWallpaper(int p);

        void deleteImage(int position);
    }

    public GalleryAdapter(Context context, GalleryAdapterListener listener, List<String> imagePaths) {
        this.context = context;
        this.listener = listener;
        this.imagePaths = imagePaths;
    }

    /**
     * Rebinds every tile, since the adapter is not told which entries of the list changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        Glide.with(context).load(imagePaths.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;

        TileHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_gallery);
            image.setOnClickListener(this);
            itemView.findViewById(R.id.btn_share).setOnClickListener(this);
            itemView.findViewById(R.id.btn_wallpaper).setOnClickListener(this);
            itemView.findViewById(R.id.btn_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at click time rather than bind time, so the index stays right after tiles above
            // were removed; it is RecyclerView.NO_POSITION (-1) while the tile is being removed or
            // not yet laid out.
            int position = getAdapterPosition();
            switch (v.getId()) {
                case R.id.iv_gallery:
                    listener.zoomImage(position);
                    break;
                case R.id.btn_share:
                    listener.shareImage(position);
                    break;
                case R.id.btn_wallpaper:
                    listener.setAsWallpaper(position);
                    break;
                case R.id.btn_delete:
                    listener.deleteImage(position);
                    break;
            }
        }
    }
}
