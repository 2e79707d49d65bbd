/*
 * Turns incoming push messages into system notifications. onCreate injects the HTTP client once
 * from the lazily built service component. onMessageReceived takes the title, body and image from
 * the notification payload and falls back to the data map. It makes sure the channel exists, picks
 * an id, and builds a tap intent that carries the data entries. If there is an image URL, it
 * downloads the image through openImageStream, decodes it and attaches it before posting.
 */
package com.welmedex.car.core.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welmedex.car.MainActivity;

import com.welmedex.car.R;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

import unnamed.ServiceComponentImpl;

public final class MessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager componentManager;
    /**
     * Assigned in onCreate; openImageStream stops with an uninitialized error if it runs before
     * that.
     */
    public OkHttpClient okHttpClient;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Same double-checked locking as the activity: the volatile field plus the lock give a
        // single manager per service instance.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Runs a blocking request on the calling thread and hands the open body stream to the caller,
     * who must close it. If the body or its stream is missing, the response is closed before the
     * failure is raised.
     */
    public final InputStream openImageStream(final String url) {
        OkHttpClient okHttpClient = this.okHttpClient;
        if (okHttpClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okHttpClient");
            // Throwing null raises a NullPointerException if the call above ever returns.
            throw null;
        }
        Request request = new Request.Builder().url(url).build();
        Response response = new RealCall(okHttpClient, request, false).execute();
        ResponseBody body = response.body();
        if (body != null) {
            InputStream inputStream = body.byteStream();
            if (inputStream != null) return inputStream;
        }
        response.close();
        throw new IllegalStateException("empty body");
    }

    @Override
    public final void onCreate() {
        // The flag makes injection happen once per instance, and it happens before super.onCreate
        // so the client is set before any message arrives.
        if (!injected) {
            injected = true;
            okHttpClient = ((ServiceComponentImpl) generatedComponent())
                .appComponent.httpClientProvider.get();
        }
        super.onCreate();
    }

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        RemoteMessage.Notification titleNotification = remoteMessage.getNotification();
        String title;
        // Without a title in either the payload or the data map, the message is dropped and
        // nothing is shown.
        if (titleNotification == null || (title = titleNotification.getTitle()) == null) {
            title = remoteMessage.getData().get("title");
            if (title == null) {
                return;
            }
        }
        RemoteMessage.Notification bodyNotification = remoteMessage.getNotification();
        String body;
        // A missing body falls back to the data map and then to an empty string, so a notification
        // is still posted.
        if (bodyNotification == null || (body = bodyNotification.getBody()) == null) {
            body = remoteMessage.getData().get("body");
            if (body == null) {
                body = "";
            }
        }
        RemoteMessage.Notification imageNotification = remoteMessage.getNotification();
        String imageUrl;
        // Every branch where the payload has no usable image falls back to the data key "image". A
        // null result means no download is tried.
        if (imageNotification != null) {
            String rawImageUrl = Objects.toString(imageNotification.getImageUrl(), null);
            Uri uri;
            if (rawImageUrl != null) {
                uri = Uri.parse(rawImageUrl);
            } else {
                uri = null;
            }
            if (uri != null) {
                imageUrl = uri.toString();
                if (imageUrl == null) {
                    imageUrl = remoteMessage.getData().get("image");
                }
            } else {
                imageUrl = remoteMessage.getData().get("image");
            }
        } else {
            imageUrl = remoteMessage.getData().get("image");
        }
        Map<String, String> data = remoteMessage.getData();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when the lookup finds none, so later messages reuse it.
        if (notificationManager.getNotificationChannel("content_updates") == null) {
            NotificationChannel channel = new NotificationChannel("content_updates",
                getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.notification_channel_description));
            notificationManager.createNotificationChannel(channel);
        }
        final String notificationIdText = data.get("notification_id");
        Integer parsedId;
        int notificationId;
        // An id that parses as an int is used, so a new message with the same id replaces the
        // earlier notification. Otherwise the masked clock keeps only the low 31 bits, which gives
        // a value from 0 to 2147483647.
        if (notificationIdText != null && (parsedId = StringsKt.toIntOrNull(notificationIdText)) != null) {
            notificationId = parsedId;
        } else {
            notificationId = (int) (System.currentTimeMillis() & Integer.MAX_VALUE);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each data entry is copied as a string extra with a prefix, so key "title" becomes extra
        // "push_title".
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra("push_" + entry.getKey(), entry.getValue());
        }
        // The notification id doubles as the request code, so messages with different ids get
        // separate pending intents.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap bitmap = null;
        // The image is downloaded twice: first only to read its size, then to decode it at the
        // chosen sample size. Any Exception in either pass is logged and the notification is
        // posted without a picture.
        if (imageUrl != null) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                final InputStream stream = openImageStream(imageUrl);
                try {
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (final Throwable th) {
                    // The stream is closed with the pending throwable attached, and the rethrow
                    // sends it to the outer catch.
                    CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                stream.close();
                // Example with a 4000x3000 image: 4000/2 = 2000 is at least 1080, so the size
                // becomes 2; then 4000/4 = 1000 and 3000/4 = 750 are both below 1080, so decoding
                // uses 2 and gives about 2000x1500.
                int inSampleSize = 1;

                // Double the sample size until both halved sides fall below 1080 px.
                while ((options.outWidth / (inSampleSize * 2)) >= 1080 || (options.outHeight / (inSampleSize * 2)) >= 1080) {
                    inSampleSize *= 2;
                }
                final BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = inSampleSize;
                final InputStream stream2 = openImageStream(imageUrl);
                try {
                    bitmap = BitmapFactory.decodeStream(stream2, null, options2);
                } catch (final Throwable th) {
                    CloseableKt.closeFinally(stream2, th);
                    throw th;
                }
                stream2.close();
            } catch (final Exception ex) {
                Log.w("Messaging", "Failed to download notification image", ex);
                bitmap = null;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "content_updates");
        builder.setSmallIcon(R.drawable.ic_push);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (bitmap != null) {
            // The large icon gets a reduced copy, while the expanded picture uses the full sampled
            // bitmap. Setting bigLargeIcon to null clears the large icon for the expanded view.
            builder.setLargeIcon(bitmap);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
