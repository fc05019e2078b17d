/*
 * Audio processor that reorders or drops channels of two-byte samples. configureFormat checks
 * channelMap against the input format, and flushState copies channelMap into activeMap. queueInput
 * then emits one sample per activeMap entry for each input frame. resetState clears both maps.
 */
package app.core;

import java.nio.ByteBuffer;
import java.util.Objects;

public  final class ChannelMapProcessor extends AudioProcessorBase {
    public int[] channelMap;
    public int[] activeMap;
    @Override
    public final void queueInput(ByteBuffer inputBuffer) {
        int[] map = this.activeMap;
        // activeMap is only set by flushState, so input queued before a flush throws here.
        Objects.requireNonNull(map);
        int start = inputBuffer.position();
        int end = inputBuffer.limit();
        int len = end - start;
        // Only whole frames are counted. For example, 10 bytes at 4 bytes per frame give 2 frames,
        // and the output buffer is sized at 2 times the output frame size.
        int outputFrames = len / inputFormat.bytesPerFrame;
        int outputSize = outputFrames * outputFormat.bytesPerFrame;
        ByteBuffer output = allocateOutput(outputSize);
        while (start < end) {
            int[] channels = this.activeMap;
            for (int mapValue : channels) {
                // Samples are two bytes wide, so channel c of the frame at start sits at start +
                // 2c. For example, c = 1 in a frame starting at byte 8 is read from byte 10.
                int index = mapValue + mapValue + start;
                short sample = inputBuffer.getShort(index);
                output.putShort(sample);
            }
            start += inputFormat.bytesPerFrame;
        }
        // Marks all the input as consumed. The flip that follows readies the output for reading.
        inputBuffer.position(end);
        output.flip();
    }

    @Override
    public final AudioFormatInfo configureFormat(AudioFormatInfo inputFormat) throws UnsupportedFormatException {
        int[] map = this.channelMap;
        // A null map means no remapping was requested, so the processor reports NOT_SET.
        if (map == null) {
            return AudioFormatInfo.NOT_SET;
        }
        if (inputFormat.encoding != 2) {
            throw new UnsupportedFormatException("Unhandled input format:", inputFormat);
        }
        // A map whose length differs from the input channel count always needs processing.
        boolean active = inputFormat.channelCount != map.length;
        int mapIndex = 0;
        while (true) {
            int mapLength = this.channelMap.length;
            if (mapIndex >= mapLength) {
                if (active) {
                    // The output keeps the sample rate and has one channel per map entry. For
                    // example, a 2-channel input with map {1,0} gives a 2-channel swapped output,
                    // while map {0,1} returns NOT_SET.
                    return new AudioFormatInfo(inputFormat.sampleRate, mapLength, 2);
                }
                return AudioFormatInfo.NOT_SET;
            }
            int mapValue = this.channelMap[mapIndex];
            if (mapValue >= inputFormat.channelCount) {
                // Every map entry must name an existing input channel.
                throw new UnsupportedFormatException("Unhandled input format:", inputFormat);
            }
            active |= mapValue != mapIndex;
            mapIndex++;
        }
    }

    @Override
    public final void flushState() {
        this.activeMap = this.channelMap;
    }

    @Override
    public final void resetState() {
        this.activeMap = null;
        this.channelMap = null;
    }
}
