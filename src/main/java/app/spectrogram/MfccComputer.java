/*
 * Turns audio samples into a mel-band power spectrogram and, separately, builds and writes WebVTT
 * captions from the shared block list. melSpectrogram computes a power spectrogram by windowing
 * reflect-padded frames and running an FFT on each, then multiplies it by a matrix of triangular
 * mel filters. compute transposes that result to one row per frame. The caption side keeps static
 * state: buildCaptions fills trackTable and vttBuffer from BlockManager, and writeVtt must run
 * after it to save that buffer as a .vtt file.
 */
package app.spectrogram;

import app.ui.BlockManager;

import app.ui.TimeFormat;

import settings.Project;

import app.subtitle.FileSystemUtils;

import shading.ColorMapper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

public class MfccComputer { 
    
    /**
     * Default sample rate; maxFrequency is derived from it once when the object is built, so the
     * top filter edge is 22050 Hz.
     */
    private double sampleRate = 44100.0;
    private double maxFrequency = sampleRate / 2;
    private double timeOffset = 0.0;
    
    /**
     * FFT length in samples; the transform below accepts power-of-two lengths only, which 2048
     * satisfies, and it yields 1 + 2048/2 = 1025 frequency bins.
     */
    private int fftSize = 2048;
    /**
     * Frames start every 512 samples, so neighbouring frames overlap by three quarters of fftSize.
     */
    private int hopSize = 512;
    private int melBands = 128;
    
    /**
     * One row per block holding start, end, layer and cleaned text as strings, or null when the
     * block is left out.
     */
    private static String[][] trackTable;
    /**
     * Caption text assembled by buildCaptions and read by writeVtt; null until buildCaptions first
     * runs.
     */
    private static StringBuilder vttBuffer;
    
    
    /**
     * Builds mel filters over the FFT bin frequencies and applies them to the power spectrogram,
     * giving melBands rows by one column per frame.
     */
    public final double[][] melSpectrogram(float[] samples) {
        
        double minFreq = 0.0; 
        // Bin spacing is 22050 / 1024 ≈ 21.53 Hz, so bin n sits at n × 21.53 Hz, from 0 up to
        // 22050 Hz in 1025 steps.
        double deltaFreq = (sampleRate / 2.0) / (fftSize / 2);
        double[] frequencyList = new double[(fftSize / 2) + 1];
        int n = 0;
        
        while (n < frequencyList.length) {
            frequencyList[n] = minFreq + (deltaFreq * n);
            n += 1;
        }
        
        // Each triangle needs a left edge, a peak and a right edge, and neighbours share points,
        // so 128 bands use 130 points.
        int numberOfPoints = melBands + 2;
        
        
        
        double maxFreqMel = hzToMel(new double[]{maxFrequency})[0];
        double minFreqMel = hzToMel(new double[]{0.0})[0];
        
        int m = 0;
        double[] melPoints = new double[numberOfPoints];
        
        while (m < numberOfPoints) {
            // Points are evenly spaced on the mel scale from mel(0) = 0 to mel(maxFrequency), so
            // in hertz they lie closer together at low frequencies.
            melPoints[m] = (minFreqMel + ((maxFreqMel - minFreqMel) / (numberOfPoints - 1) * m));
            m += 1;
        }
        
        
        
        double[] hertzPoints = mel2Hz(melPoints);
        // div[a] is the hertz width between neighbouring points, used as the slope denominators of
        // the triangles.
        double[] div = new double[hertzPoints.length - 1];
        int a = 0;
        
        while (a < (hertzPoints.length - 1)) {
            div[a] = hertzPoints[a+1] - hertzPoints[a];
            a += 1;
        }
        
        // freqsSubHertz[i][j] is how far point i lies above bin j; it is negative when the bin is
        // above the point.
        double[][] freqsSubHertz = new double[hertzPoints.length][frequencyList.length];
        int i = 0;
        
        while (i < hertzPoints.length) {
            int j = 0;
            while (j < frequencyList.length) {
                freqsSubHertz[i][j] = hertzPoints[i] - frequencyList[j];
                j += 1;
            }
            i += 1;
        }
        
        double[][] spectrogramMatrix = powerSpectrogram(samples);
        
        double[][] melBasis = new double[melBands][(fftSize / 2) + 1];
        
        int z = 0;
        
        while (z < melBands) {
            int r = 0;
            
            while (r < frequencyList.length) {
                // a2 rises from 0 at point z to 1 at point z+1, and b falls from 1 at point z+1 to
                // 0 at point z+2; the filter takes the smaller of the two, and 0 where that is
                // negative, outside the triangle.
                double a2 = -freqsSubHertz[z][r] / div[z];
                double b = freqsSubHertz[z + 2][r] / div[z + 1];
                
                if (a2 > b && b > 0) {
                    melBasis[z][r] = b;
                } else if (a2 > b && b < 0) {
                    melBasis[z][r] = 0;
                } else if (a2 < b && a2 > 0) {
                    melBasis[z][r] = a2;
                } else if (a2 < b && a2 < 0) {
                    melBasis[z][r] = 0;
                }
                
                r += 1;
            }
            
            z += 1;
        }
        
        double[] enorm = new double[melBands];
        int y = 0;
        
        while (y < melBands) {
            // Scales each triangle by 2 over its full width in hertz, so each triangle has area 1
            // and wider high-frequency filters get lower peaks.
            enorm[y] = 2.0 / (hertzPoints[y+2] - hertzPoints[y]);
            
            int q = 0; 
            while (q < frequencyList.length) {
                melBasis[y][q] *= enorm[y];
                q += 1;
            }
            
            y += 1;
        }
        
        
        // Matrix product: each mel value for a frame sums filter weight times bin power over all
        // 1025 bins.
        double[][] melSpectrogram = new double[melBasis.length][spectrogramMatrix[0].length];
        int g = 0;
        
        while (g < melBasis.length) {
            int j = 0;
            while (j < spectrogramMatrix[0].length) {
                int k = 0;
                while (k < melBasis[0].length) {
                    melSpectrogram[g][j] += melBasis[g][k] * spectrogramMatrix[k][j];
                    k += 1;
                }
                j += 1;
            }
            g += 1;
        }
        
        return melSpectrogram;
    }
    
    /**
     * The mel spectrogram with one row per frame, each row holding one value per mel band.
     */
    public final double[][] compute(float[] samples) {
        double[][] bands = melSpectrogram(samples);
        // Swaps the axes of the band-by-frame matrix; bands[0].length is the frame count.
        double[][] frames = new double[bands[0].length][bands.length];
        for (int band = 0; band < bands.length; band++) {
            for (int frame = 0; frame < frames.length; frame++) {
                frames[frame][band] = bands[band][frame];
            }
        }
        return frames;
    }
    
    /**
     * Returns a (1 + fftSize/2) by frame matrix of squared FFT magnitudes, one column per hop.
     */
    private double[][] powerSpectrogram(float[] samples) {
        
        // Hann window...
        double[] windows = new double[fftSize];
        int i = 0;
        while (i < windows.length) {
            // Dividing by fftSize rather than fftSize - 1 makes the window periodic: it starts at
            // 0 and peaks at 1.0 at index 1024.
            windows[i] = 0.5 - (0.5 * Math.cos((2.0 * Math.PI * i) / fftSize));
            i += 1;
        }
        
        
        // reflect-pad w fftSize/2 on both sides
        double[] x = new double[samples.length + fftSize];
        int rev = 0;
        
        while (rev < fftSize / 2) {
            // Mirrors around the first and last sample without repeating them, e.g. x[1023] =
            // samples[1] and x[0] = samples[1024]; at least fftSize/2 + 1 samples are needed or
            // these reads run out of range.
            x[fftSize/2 - rev - 1] = samples[rev + 1];
            x[(fftSize / 2) + samples.length + rev] = samples[samples.length - 2 - rev]; 
            rev += 1;
        }
        
        int loc = 0;
        while (loc < samples.length) {
            // The original samples fill the middle, so frame f is centred on sample f × hopSize.
            x[(fftSize / 2) + loc] = samples[loc];
            loc += 1;
        }
        
        
        
        // slicing
        int numberOfFrames = 1 + ((x.length - fftSize) / hopSize);
        
        // After padding the frame count is 1 + samples.length / hopSize; one second at 44100 Hz
        // gives 1 + 44100/512 = 87 frames. Column f of cutFrames holds frame f.
        double[][] cutFrames = new double[fftSize][numberOfFrames];
        int s1 = 0;
        
        while (s1 < fftSize) {
            int s2 = 0;
            while (s2 < numberOfFrames) {
                cutFrames[s1][s2] = x[(s2 * hopSize) + s1];
                s2 += 1;
            }
            s1 += 1;
        }
        
        
        double[][] stft = new double[1 + fftSize / 2][cutFrames[0].length];
        double[] frames = new double[fftSize];
        int f = 0;
        
        while (f < cutFrames[0].length) {
            
            // power values; the imaginary parts are collected but not used
            double[] real = new double[frames.length];
            double[] imaginary = new double[frames.length];
            int k = 0;
            int stop = 0;
            
            while (stop < fftSize) {
                // Applies the Hann window to frame f before transforming.
                frames[k] = windows[stop] * cutFrames[stop][f];
                k += 1;
                stop += 1;
            }
            
            // set up fast Fourier transform
            FastFourierTransformer fft = new FastFourierTransformer(DftNormalization.STANDARD);
            
            // The transform throws IllegalArgumentException for non-power-of-two lengths; it is
            // printed and that frame's power stays all zeros.
            try {
                Complex[] waveformComplex = fft.transform(frames, TransformType.FORWARD);
                
                int u = 0;
                while (u < waveformComplex.length) {
                    double re = waveformComplex[u].getReal();
                    double im = waveformComplex[u].getImaginary();
                    // Stores the power |X|², not the magnitude.
                    real[u] = ((re * re) + (im * im)); 
                    imaginary[u] = im ;
                    u += 1;
                }
            } catch (java.lang.IllegalArgumentException e) {
                System.out.println(e);
            }
            
            // why are we ignoring the latter half of the spectrum?
            int j = 0; 
            // For real input the spectrum is conjugate-symmetric, so bins above fftSize/2 repeat
            // the lower ones; bins 0 to 1024 cover 0 Hz up to half the sample rate.
            while (j < 1 + fftSize / 2) {
                stft[j][f] = real[j];
                j += 1;
            }
            
            f += 1;
        }
        return stft;
    }
    
    /**
     * Converts only frequency[0] and returns a one-element array; both calls above pass
     * one-element arrays.
     */
    private static double[] hzToMel(double[] frequency) {
        
        int n = 0;
        double[] mel = new double[1];
        
        while (n <= 0) {
            // Linear below 1000 Hz at 200/3 Hz per mel, so 500 Hz gives 7.5; above it, logarithmic
            // with 27 mels per factor of 6.4, so 6400 Hz gives 15 + 27 = 42.
            if (frequency[n] < 1000.0) {
                mel[n] = frequency[n] / (200.0/3);
            } else {
                double f_min = 0.0; // start at 0 hz
                double f_sp = (200.0/3);
                double min_log_hertz = 1000.0; // start of log region...
                double min_log_mel = (min_log_hertz - f_min) / f_sp; //15
                double logstep = Math.log(6.4) / 27.0;
                mel[n] = min_log_mel + Math.log(frequency[n] / min_log_hertz) / logstep;
            }
            n += 1;
        }
        
        return mel;
    }
    
    // mel to hertz: linear below the log region, exponential above it
    private static double[] mel2Hz(double[] mels) {
        
        double f_sp = (200.0/3);
        double min_log_hertz = 1000.0;
        // Inverse of hzToMel: 7.5 mel maps back to 500 Hz, 15 to 1000 Hz and 42 to 6400 Hz.
        double min_log_mel = min_log_hertz / f_sp;
        double logstep = Math.log(6.4) / 27.0;
        double[] hertz = new double[mels.length];
        int n = 0;
        
        while (n < mels.length) {
            if (mels[n] < min_log_mel) {
                hertz[n] = f_sp * mels[n];
            } else {
                hertz[n] = min_log_hertz * Math.exp(logstep * (mels[n] - min_log_mel));
            }
            n += 1;
        }
        
        return hertz;
    }
    
    /**
     * Saves vttBuffer beside the ColorMapper output with CRLF line endings and returns its
     * absolute path; returns null when there is no output location or any step throws, including
     * when buildCaptions has not run and vttBuffer is null.
     */
    public static String writeVtt(String charset) {
        
        if (!ColorMapper.hasOutputLocation()) {
            return null;
        }
        
        try {
            File vtt = new File(ColorMapper.getOutputDirectory(), ColorMapper.getBaseName() + ".vtt");
            FileSystemUtils.writeFile(vtt, vttBuffer.toString().replace("\n", "\r\n"), charset);
            return vtt.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills trackTable from the blocks, then walks each interval between consecutive time points
     * and emits one numbered cue for each interval that has text.
     */
    public static void buildCaptions() {
        
        trackTable = new String[BlockManager.getInstance().getBlocks().size()][4];
        int sub;
        
        // Refreshes the time points that the interval loop below reads.
        BlockManager.getInstance().updateTimePoints();

        // Resets vttBuffer to the WEBVTT header and a blank line, so each call starts a new file
        // body.
        for (vttBuffer = new StringBuilder("WEBVTT\n\n"), sub = 0; sub < BlockManager.getInstance().getBlocks().size(); ++sub) {
            
            // Selected blocks and blocks on hidden layers get a null row and are left out of every
            // cue.
            if (BlockManager.getInstance().getBlocks().get(sub).isSelected()
                    || !BlockManager.getInstance().layerVisible[BlockManager.getInstance().getBlocks().get(sub).getLayer()]) {
                
                trackTable[sub] = null;
                
            } else {
                
                // Times and layer are stored as strings and parsed back in the interval loop.
                trackTable[sub][0] = BlockManager.getInstance().getBlocks().get(sub).startTime + "";
                trackTable[sub][1] = BlockManager.getInstance().getBlocks().get(sub).endTime + "";
                // In the text cleanup below, & is escaped before <, so the &amp; of an inserted
                // &lt; is not escaped a second time.
                trackTable[sub][2] = BlockManager.getInstance().getBlocks().get(sub).getLayer() + "";
                // Cue text: no override tags, & and < escaped, \N as a line break.
                trackTable[sub][3] = BlockManager.getInstance().getBlocks().get(sub).getDisplayText(false, "").replaceAll("\\{\\\\.*?\\}", "")
                        .replace("\\h", " ").replace("&", "&amp;").replace("<", "&lt;").replaceAll("\\\\[Nn]", "\n");
            }
        }

        int vttCounter = 1;
        int i = 0;
        
        // N time points give N - 1 intervals; interval i runs from point i to point i + 1.
        while (i < BlockManager.getInstance().getTimePoints().size() - 1) {
            
            String[] subArray = new String[Project.getInstance().getLayerCount() + 1];
            final long start = BlockManager.getInstance().getTimePoints().get(i);
            final long end = BlockManager.getInstance().getTimePoints().get(i + 1);
            
            for (int u = 0; u < BlockManager.getInstance().getBlocks().size(); ++u) {
                // A block counts when start + 1 lies strictly between its start and end: a block
                // from 1000 to 3000 is in the interval starting at 1000 but not in those starting
                // at 2999 or 3000.
                if (trackTable[u] != null
                        && start + 1L > Long.parseLong(trackTable[u][0])
                        && start + 1L < Long.parseLong(trackTable[u][1])) {
                    
                    // One slot per layer; when two blocks share a layer, the later one in the list
                    // overwrites the earlier.
                    subArray[Integer.parseInt(trackTable[u][2])] = trackTable[u][3];
                }
            }
            
            StringBuilder finalSub = new StringBuilder();
            
            // Reading starts at slot 1, so text stored for layer 0 is not output; layers are
            // written in ascending order, one line each.
            for (int j = 1; j < subArray.length; ++j) {
                if (subArray[j] != null) {
                    // An empty text still yields a line holding a single space, so the cue is kept
                    // and its payload has no blank line inside.
                    if (subArray[j].equals("")) { finalSub.append(" "); }
                    finalSub.append(subArray[j]).append("\n");
                }
            }
            
            // Intervals with no active text get no cue, so vttCounter numbers only the cues
            // written.
            if (!finalSub.toString().equals("")) {

                vttBuffer.append(vttCounter + "" + "\n");
                vttBuffer.append(
                        TimeFormat.format(start, 500, 0.0f) + " --> " + 
                        TimeFormat.format(end, 500, 0.0f) + "\n");
                // finalSub already ends in a newline, so this extra one leaves the blank line that
                // separates cues.
                vttBuffer.append(finalSub.toString() + "\n");

                ++vttCounter;
            }
            ++i;
        }
    }
}
