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

import java.io.IOException;
import java.util.HashMap;

/**
 * A VidAuth source needs Aliyun's VOD service to turn the vid into a stream; there is none here,
 * so preparing one reports an error. A UrlSource is played by MediaPlayer.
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
        setState(INITIALIZED);
    }

    /**
     * Prepares asynchronously; the prepared listener runs when MediaPlayer is ready.
     */
    public void prepare() {
        if (vidSource) {
            handler.post(() -> reportError("无法获取点播地址：没有点播服务"));
            return;
        }
        if (state == INITIALIZED || state == STOPPED) {
            mediaPlayer.prepareAsync();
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
