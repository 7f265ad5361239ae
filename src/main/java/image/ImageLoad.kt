package image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the image at the path or address in the view (nothing when empty). */
fun ImageView.loadAvatar(path: String?) {
    if (path.isNullOrEmpty()) return
    Glide.with(this).load(path).into(this)
}
