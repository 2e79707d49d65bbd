package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat

/** Notification fields that MessagingService sets one by one, built through NotificationCompat. */
class NotificationBuilder(@JvmField val context: Context, private val channelId: String) {
    @JvmField val notification = Notification()
    @JvmField var contentTitle: CharSequence? = null
    @JvmField var contentText: CharSequence? = null
    @JvmField var contentIntent: PendingIntent? = null
    @JvmField var priority = 0
    @JvmField var largeIcon: IconCompat? = null
    private var autoCancel = false
    private var style: PictureStyle? = null

    fun setFlag(flag: Int, on: Boolean) {
        if (flag == Notification.FLAG_AUTO_CANCEL) autoCancel = on
    }

    fun setStyle(style: PictureStyle) {
        this.style = style
    }

    fun build(): Notification = NotificationCompat.Builder(context, channelId).apply {
        setSmallIcon(this@NotificationBuilder.notification.icon)
        setContentTitle(contentTitle)
        setContentText(contentText)
        setContentIntent(contentIntent)
        setPriority(this@NotificationBuilder.priority)
        setAutoCancel(autoCancel)
        largeIcon?.let { setLargeIcon(it.toIcon(context)) }
        style?.let { style ->
            val bigPicture = NotificationCompat.BigPictureStyle()
            style.picture?.let { bigPicture.bigPicture(it.toIcon(context)) }
            if (style.bigLargeIconSet) bigPicture.bigLargeIcon(style.bigLargeIcon?.toIcon(context))
            setStyle(bigPicture)
        }
    }.build()

    companion object {
        /** Cuts text to the length a notification keeps. */
        @JvmStatic
        fun limitLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > 5 * 1024) text.subSequence(0, 5 * 1024) else text
    }
}

/** Expanded picture of a notification; a set [bigLargeIcon] of null hides the large icon there. */
class PictureStyle {
    @JvmField var picture: IconCompat? = null
    @JvmField var bigLargeIcon: IconCompat? = null
    @JvmField var bigLargeIconSet = false
}
