/*
 * Probes one media file on a background thread and copies the result into the project's
 * MediaSource. run calls probe, which starts ffprobe next to the configured ffmpeg and parses its
 * JSON output with Gson. It then checks that the project's media still has the same path, and
 * hands the JSON to apply. apply picks one video stream and one audio stream and works out
 * duration, sizes, rotation, frame rate and the audio offset. When the media has audio, a
 * WaveformThread is started once setStreams has run.
 */
package app.audio;

import app.subtitle.LongPathSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import org.daltanix.main.MediaSource;
import org.daltanix.main.ProjectState;
import shading.ColorMapper;

/**
 * Probes the project media with ffprobe and fills its MediaSource: duration, streams,
 * resolution, frame rate and rotation. The waveform is extracted once the duration is known.
 */
public final class FfprobeRunner extends Thread {

    private String path;

    public FfprobeRunner(String path) {
        // A daemon thread does not keep the JVM alive if the program exits while ffprobe is still
        // running.
        this.setDaemon(true);
        this.path = path;
    }

    @Override
    public final void run() {
        // Streams are requested because apply needs them to find the video and audio streams;
        // without them only the duration would be set.
        JsonObject info = probe(new File(path), true);
        MediaSource source = ProjectState.getInstance().getMediaSource();
        // Another media may have been opened meanwhile.
        if (info == null || source == null || !source.getPath().equals(path)) {
            System.out.println("[ffprobe] no result for " + path);
            return;
        }
        apply(source, info);
        System.out.println("[ffprobe] duration=" + source.getDuration() + " size=" + source.getWidth() + "x" + source.getHeight()
                + " rotation=" + source.getRotation() + " fps=" + source.getFrameRate() + " audio=" + source.hasAudio());
        if (source.hasAudio()) {
            // The waveform is only started after setStreams, so it sees the duration and the audio
            // flag that were just stored.
            new WaveformThread(null).start();
        }
    }

    /**
     * Runs ffprobe on a file; null when it fails or prints no format.
     *
     * @param streams whether the streams are listed too, not only the container
     */
    public static JsonObject probe(File file, boolean streams) {
        String input = file.getAbsolutePath();
        // Only on Windows, and only for absolute paths over 250 characters, the \\?\ long-path
        // prefix is put in front.
        if (input.length() > 250 && LongPathSupport.isEnabled()) {
            input = "\\\\?\\" + input;
        }
        // ffprobe sits beside ffmpeg under the same kind of name.
        String ffmpeg = ColorMapper.getFfmpegPath();
        int name = ffmpeg.lastIndexOf("ffmpeg");
        // lastIndexOf finds the last "ffmpeg" and name + 6 skips its six letters, so
        // "C:\tools\ffmpeg.exe" becomes "C:\tools\ffprobe.exe"; a path without "ffmpeg" falls back
        // to "ffprobe" found on the PATH.
        String ffprobe = name < 0 ? "ffprobe" : ffmpeg.substring(0, name) + "ffprobe" + ffmpeg.substring(name + 6);
        ArrayList<String> cmd = new ArrayList<String>();
        cmd.add(ffprobe);
        cmd.add("-v");
        cmd.add("quiet");
        cmd.add("-print_format");
        cmd.add("json");
        cmd.add("-show_format");
        if (streams) {
            cmd.add("-show_streams");
        }
        cmd.add(input);
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            // stderr is discarded so that only stdout has to be read, and stdout is read to its
            // end before waitFor, so the process cannot block on a full pipe.
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            Process process = pb.start();
            JsonElement json = JsonParser.parseReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            process.waitFor();
            // Output without a "format" object counts as a failure, just like an exception, and
            // gives null.
            if (json.isJsonObject() && json.getAsJsonObject().has("format")) {
                return json.getAsJsonObject();
            }
        } catch (Exception e) {
            System.out.println("[ffprobe] " + e);
        }
        return null;
    }

    /**
     * Reads ffprobe's JSON into the source: the first audio stream, and the first video stream
     * that is not a cover picture.
     */
    static void apply(MediaSource source, JsonObject info) {
        JsonObject format = info.getAsJsonObject("format");
        // Seconds become milliseconds rounded up, so "12.3451" gives 12346; a missing duration
        // gives 0.
        long duration = format.has("duration") ? (long) Math.ceil(format.get("duration").getAsDouble() * 1000) : 0;
        JsonObject video = null;
        JsonObject audio = null;
        if (info.has("streams")) {
            for (JsonElement e : info.getAsJsonArray("streams")) {
                JsonObject s = e.getAsJsonObject();
                String type = s.has("codec_type") ? s.get("codec_type").getAsString() : "";
                boolean picture = s.has("disposition") && s.getAsJsonObject("disposition").has("attached_pic")
                        && s.getAsJsonObject("disposition").get("attached_pic").getAsInt() == 1;
                // Only the first match of each kind is kept, and the else keeps a video stream
                // from ever being taken as audio; cover art (attached_pic 1) is skipped as video.
                if (video == null && "video".equals(type) && !picture) {
                    video = s;
                } else if (audio == null && "audio".equals(type)) {
                    audio = s;
                }
            }
        }
        int width = 0;
        int height = 0;
        int outputWidth = 0;
        int rotation = 0;
        float frameRate = 0;
        long audioOffset = 0;
        if (video != null) {
            width = video.has("width") ? video.get("width").getAsInt() : 0;
            height = video.has("height") ? video.get("height").getAsInt() : 0;
            outputWidth = width;
            // Anamorphic video: "32:27" widens 720x576 to 853x576.
            String[] sar = video.has("sample_aspect_ratio") ? video.get("sample_aspect_ratio").getAsString().split(":") : new String[0];
            if (sar.length == 2 && Integer.parseInt(sar[0]) > 0 && Integer.parseInt(sar[1]) > 0) {
                outputWidth = Math.round(width * Float.parseFloat(sar[0]) / Float.parseFloat(sar[1]));
            }
            frameRate = rate(video.has("r_frame_rate") ? video.get("r_frame_rate").getAsString() : "");
            // Newer ffprobe gives the rotation in the display matrix, older in a "rotate" tag.
            if (video.has("side_data_list")) {
                for (JsonElement e : video.getAsJsonArray("side_data_list")) {
                    if (e.getAsJsonObject().has("rotation")) {
                        // When several side data entries carry a rotation, the last one wins.
                        rotation = e.getAsJsonObject().get("rotation").getAsInt();
                    }
                }
            }
            // The tag is only consulted when the display matrix gave 0 or was absent.
            if (rotation == 0 && video.has("tags") && video.getAsJsonObject("tags").has("rotate")) {
                rotation = video.getAsJsonObject("tags").get("rotate").getAsInt();
            }
        }
        if (audio != null && video != null && audio.has("start_time") && video.has("start_time")) {
            // A positive offset means the audio starts later; audio at 0.021 s and video at 0.0 s
            // give 21 ms.
            audioOffset = Math.round((audio.get("start_time").getAsDouble() - video.get("start_time").getAsDouble()) * 1000);
        }
        source.setStreams(duration, audioOffset, audio != null, width, height, outputWidth, rotation, frameRate);
    }

    /**
     * "30000/1001" gives 29.97; 0 for "0/0" or nothing.
     */
    private static float rate(String fraction) {
        String[] parts = fraction.split("/");
        // A denominator of zero returns 0 instead of dividing, and so does input without exactly
        // one slash.
        if (parts.length != 2 || Float.parseFloat(parts[1]) == 0) {
            return 0;
        }
        return Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
    }
}
