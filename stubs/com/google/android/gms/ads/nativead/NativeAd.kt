// Stand-in for the Google Mobile Ads SDK's native ad types (see ../Ads.kt). NativeAdView and
// MediaView are real FrameLayouts that layouts inflate; NativeAdView keeps its asset views and ad.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

class NativeAd(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val mediaContent: MediaContent?,
    val icon: Image? = null,
) {
    /** A test ad holds nothing to release. */
    fun destroy() {}

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setMediaAspectRatio(ratio: Int) = this
        fun setVideoOptions(options: VideoOptions) = this
        fun build() = NativeAdOptions()
    }

    companion object {
        const val NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var advertiserView: View? = null
    private var nativeAd: NativeAd? = null

    /**
     * Only stores the ad, unlike the SDK, where this call registers the view and its asset views
     * for impression and click tracking.
     */
    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val image = ImageView(context).also { addView(it, LayoutParams(-1, -1)) }

    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        image.scaleType = scaleType
    }

    /**
     * Shows only the main image, while the SDK's MediaView can also play the content's video.
     */
    fun setMediaContent(mediaContent: MediaContent) {
        image.setImageDrawable(mediaContent.mainImage)
    }
}
