// Stand-in for the Aliyun player's AliPlayer: plays URL sources with android.media.MediaPlayer and reports to the app's listeners.
package com.aliyun.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * A UrlSource is played by MediaPlayer. A VidAuth source is turned into a stream by the VOD
 * service, as the SDK does: its GetPlayInfo (Action, VideoId, PlayAuth) at the address the system
 * property aliyun.vod.endpoint gives, whose first PlayInfo's PlayURL is then played. Without that
 * property there is no VOD service, and preparing reports an error.
 */
public class AliPlayer implements IPlayer {

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;
    private static final int COMPLETION = 6;
    private static final int ERROR = 7;

    /** How often the playback position is reported while playing. */
    private static final long POSITION_INTERVAL_MS = 500;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String url;
    private boolean vidSource;
    private VidAuth vidAuth;
    private boolean startWhenPrepared;
    private SurfaceHolder surfaceHolder;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStateChangedListener onStateChangedListener;
    private OnTrackChangedListener onTrackChangedListener;
    private OnInfoListener onInfoListener;
    private OnSnapShotListener onSnapShotListener;

    private final Runnable positionReporter = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            reportPosition();
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    /**
     * The context is ignored in this stub, while the SDK's player is created with it.
     */
    AliPlayer(Context context) {
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(PREPARED);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (startWhenPrepared) {
                startWhenPrepared = false;
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(positionReporter);
            reportPosition();
            setState(COMPLETION);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reportError("播放失败(" + what + "," + extra + ")");
            return true;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onRenderingStartListener != null) {
                onRenderingStartListener.onRenderingStart();
            }
            return false;
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    /**
     * This stub stores the track-changed listener but never calls it, whereas the SDK calls it
     * when a track switch finishes.
     */
    public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        onTrackChangedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
        onSnapShotListener = listener;
    }

    /**
     * The holder is handed to MediaPlayer once its surface exists; the app binds it again when the
     * surface is created.
     */
    public void setDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
        bindDisplay();
    }

    public void surfaceChanged() {
        bindDisplay();
    }

    public void setDataSource(UrlSource source) {
        handler.removeCallbacks(positionReporter);
        mediaPlayer.reset();
        vidSource = false;
        vidAuth = null;
        url = source.getUri();
        if (url == null) {
            setState(IDLE);
            return;
        }
        try {
            mediaPlayer.setDataSource(url);
            setState(INITIALIZED);
        } catch (IOException | RuntimeException e) {
            reportError("播放地址无效: " + url);
        }
    }

    public void setDataSource(VidAuth source) {
        handler.removeCallbacks(positionReporter);
        mediaPlayer.reset();
        url = null;
        vidSource = true;
        vidAuth = source;
        setState(INITIALIZED);
    }

    /**
     * Prepares asynchronously; the prepared listener runs when MediaPlayer is ready.
     */
    public void prepare() {
        if (vidSource) {
            String endpoint = System.getProperty("aliyun.vod.endpoint");
            if (endpoint == null) {
                handler.post(() -> reportError("无法获取点播地址：没有点播服务"));
                return;
            }
            final VidAuth source = vidAuth;
            new Thread(() -> {
                String message;
                try {
                    JSONObject answer = getPlayInfo(endpoint, source);
                    JSONObject list = answer.optJSONObject("PlayInfoList");
                    JSONArray infos = list == null ? null : list.optJSONArray("PlayInfo");
                    if (infos != null && infos.length() > 0) {
                        String playUrl = infos.getJSONObject(0).getString("PlayURL");
                        handler.post(() -> prepareResolved(source, playUrl));
                        return;
                    }
                    message = "无法获取点播地址：" + answer.optString("Message", answer.optString("Code"));
                } catch (IOException | JSONException e) {
                    message = "无法获取点播地址：" + e.getMessage();
                }
                final String error = message;
                handler.post(() -> {
                    if (vidAuth == source) {
                        reportError(error);
                    }
                });
            }).start();
            return;
        }
        if (state == INITIALIZED || state == STOPPED) {
            mediaPlayer.prepareAsync();
        }
    }

    private static JSONObject getPlayInfo(String endpoint, VidAuth source) throws IOException, JSONException {
        String query = "Action=GetPlayInfo&VideoId=" + URLEncoder.encode(String.valueOf(source.getVid()), "UTF-8")
                + "&PlayAuth=" + URLEncoder.encode(String.valueOf(source.getPlayAuth()), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + (endpoint.contains("?") ? "&" : "?") + query).openConnection();
        try {
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /** The VOD service's stream for the source still set: prepared like a URL source, then the vid stays the source. */
    private void prepareResolved(VidAuth source, String playUrl) {
        if (vidAuth != source || !vidSource) {
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            url = playUrl;
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reportError("播放地址无效: " + playUrl);
        }
    }

    public void start() {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETION) {
            mediaPlayer.start();
            setState(STARTED);
            handler.removeCallbacks(positionReporter);
            handler.post(positionReporter);
        }
    }

    public void pause() {
        if (state == STARTED || state == PAUSED) {
            mediaPlayer.pause();
            handler.removeCallbacks(positionReporter);
            setState(PAUSED);
        }
    }

    public void stop() {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETION || state == STOPPED) {
            mediaPlayer.stop();
            handler.removeCallbacks(positionReporter);
            setState(STOPPED);
        }
    }

    /**
     * Loads the current source again and goes on playing once it is prepared.
     */
    public void reload() {
        if (vidSource) {
            prepare();
            return;
        }
        if (url == null) return;
        UrlSource source = new UrlSource();
        source.setUri(url);
        setDataSource(source);
        if (state == INITIALIZED) {
            startWhenPrepared = true;
            prepare();
        }
    }

    public void seekTo(long position) {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETION) {
            mediaPlayer.seekTo((int) position);
        }
    }

    /**
     * The duration in ms, 0 until a source is prepared.
     */
    public long getDuration() {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == STOPPED || state == COMPLETION) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public int getVideoWidth() {
        return state == ERROR ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return state == ERROR ? 0 : mediaPlayer.getVideoHeight();
    }

    /**
     * Grabs the frame at the current position of a URL source off the main thread and hands it to
     * the snapshot listener. Nothing is reported when no frame can be read (for example a live
     * stream).
     */
    public void snapshot() {
        // Unlike the SDK, which captures the frame being shown, this stub decodes the frame again
        // from the current URL. That URL is the resolved stream for a VidAuth source, and there is
        // no snapshot before one is set.
        final String source = url;
        if (source == null || onSnapShotListener == null) return;
        final long positionUs = (state == IDLE || state == INITIALIZED || state == ERROR) ? 0 : mediaPlayer.getCurrentPosition() * 1000L;
        new Thread(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (source.startsWith("http://") || source.startsWith("https://")) {
                    retriever.setDataSource(source, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(source);
                }
                frame = retriever.getFrameAtTime(positionUs);
            } catch (RuntimeException e) {
                frame = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (frame == null) return;
            final Bitmap bitmap = frame;
            handler.post(() -> {
                if (onSnapShotListener != null) {
                    onSnapShotListener.onSnapShot(bitmap, bitmap.getWidth(), bitmap.getHeight());
                }
            });
        }).start();
    }

    private void bindDisplay() {
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * This stub only ever reports CurrentPosition, every 500 ms while started. The SDK's other
     * info codes, such as BufferedPosition, never reach the listener here.
     */
    private void reportPosition() {
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, mediaPlayer.getCurrentPosition()));
        }
    }

    private void reportError(String message) {
        handler.removeCallbacks(positionReporter);
        startWhenPrepared = false;
        setState(ERROR);
        if (onErrorListener != null) {
            onErrorListener.onError(new ErrorInfo(message));
        }
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }
}
