package encoding2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.LruCache;

import androidx.camera.video.internal.encoder.InvalidConfigException;

import c1.j_2;

import java.io.IOException;

/**
 * Lookup for the {@link MediaCodecInfo} details of a {@link MediaCodec} encoder component.
 */
public final class CodecInfoLookup {
    /**
     * Holds at most 10 mime types and evicts the least recently used one. Every access
     * synchronizes on the cache itself.
     */
    private static final LruCache<String, MediaCodecInfo> codecInfoCache = new LruCache<>(10);

    /**
     * Creates a media codec encoder for the mime type of the given config.
     *
     * @param config the encoder config to use.
     * @return a media codec encoder instance.
     * @throws InvalidConfigException if an encoder could not be created for the config's mime type.
     */
    public static MediaCodec createEncoder(j_2 config)
            throws InvalidConfigException {
        String mime = config.b();
        return createEncoderByType(mime);
    }

    private static MediaCodec createEncoderByType(String mime) throws InvalidConfigException {
        MediaCodec codec;
        try {
            codec = MediaCodec.createEncoderByType(mime);
        } catch (IOException | IllegalArgumentException e) {
            throw new InvalidConfigException(e);
        }
        return codec;
    }

    /**
     * Gets the {@link MediaCodecInfo} of the {@link MediaCodec} encoder component that will be selected for the
     * given mime type.
     *
     * @param mime the mime type of the encoder.
     * @return the codec info of the encoder.
     * @throws InvalidConfigException if an encoder could not be created for the mime type.
     */
    public static MediaCodecInfo getCodecInfo(String mime) throws InvalidConfigException {
        // The lock is released before an encoder is created. Two threads missing the same mime may
        // both create one, and the later put wins.
        synchronized (codecInfoCache) {
            MediaCodecInfo mediaCodecInfo = codecInfoCache.get(mime);
            if (mediaCodecInfo != null) {
                return mediaCodecInfo;
            }
        }

        MediaCodec codec = null;
        try {
            codec = createEncoderByType(mime);
            MediaCodecInfo mediaCodecInfo = codec.getCodecInfo();
            synchronized (codecInfoCache) {
                codecInfoCache.put(mime, mediaCodecInfo);
            }
            return mediaCodecInfo;
        } finally {
            // The encoder exists only to read its info and is released even if reading or caching
            // fails.
            if (codec != null) {
                codec.release();
            }
        }
    }
}
