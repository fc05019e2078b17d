/*
 * Reads video tags whose header byte names codec 7 and turns them into AVC samples for a track
 * output. parseHeader stores the frame type and must run before parseData for each tag. The first
 * config packet sets the track format and the NAL length size. Later NAL packets have each
 * length-prefixed unit rewritten with a 4-byte start code. Non-key frames are dropped until a key
 * frame has been written.
 */
package app.core;

public final class AvcReader extends TagReader {
    /**
     * Set after the first config packet; later config packets are ignored.
     */
    public boolean configParsed;
    /**
     * Stays false until the first key frame is written, and inter frames before then are
     * discarded.
     */
    public boolean keyFrameWritten;
    /**
     * Size in bytes of each NAL unit's length prefix, read from the config record.
     */
    public int nalLengthSize;
    public final ParsableBuffer nalLengthBuffer = new ParsableBuffer(4);
    public final ParsableBuffer startCode = new ParsableBuffer(NalUnits.START_CODE);
    public int frameType;

    public AvcReader(TrackOutput output) {
        super(output);
    }

    @Override
    public final boolean parseHeader(ParsableBuffer data) throws UnsupportedTagException {
        int firstByte = data.readUnsignedByte();
        // The high nibble is the frame type and the low nibble the codec. For example, 0x17 gives
        // frame type 1 and codec 7.
        int frameType = firstByte >> 4;
        int codec = firstByte & 15;
        if (codec != 7) {
            throw new UnsupportedTagException("Video format not supported: " + codec);
        }
        this.frameType = frameType;
        // A frame type of 5 tells the caller to skip the tag body.
        return frameType != 5;
    }

    @Override
    public final boolean parseData(ParsableBuffer data, long timeUs) throws MediaParseException {
        // Packet type 0 carries the decoder config and type 1 carries NAL units. The next three
        // bytes are read by hand to advance the position.
        int packetType = data.readUnsignedByte();
        byte[] array = data.data;
        int position = data.position;
        int secondPosition = position + 1;
        data.position = secondPosition;
        int highByte = array[position] & 0xff;
        int thirdPosition = secondPosition + 1;
        data.position = thirdPosition;
        int middleByte = array[secondPosition] & 0xff;
        data.position = thirdPosition + 1;
        // Signed 24-bit composition time in milliseconds
        long compositionTimeMs = array[thirdPosition] & 0xff | (highByte << 24 >> 8 | middleByte << 8);
        if (packetType == 0) {
            if (!this.configParsed) {
                ParsableBuffer configBuffer = new ParsableBuffer(new byte[data.bytesLeft()]);
                data.readBytes(configBuffer.data, 0, data.bytesLeft());
                AvcConfiguration avcConfig = AvcConfiguration.parse(configBuffer);
                this.nalLengthSize = avcConfig.nalLengthSize;
                TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
                formatBuilder.mimeType = "video/avc";
                formatBuilder.codecs = avcConfig.codecs;
                formatBuilder.width = avcConfig.width;
                formatBuilder.height = avcConfig.height;
                formatBuilder.pixelRatio = avcConfig.pixelRatio;
                formatBuilder.initData = avcConfig.initData;
                ((TrackOutput)this.output).setFormat(new TrackFormat(formatBuilder));
                this.configParsed = true;
                return false;
            }
        } else if (packetType == 1 && this.configParsed) {
            int sampleFlags;
            // Frame type 1 marks a key frame, so the sample gets flag 1.
            if (this.frameType == 1) {
                sampleFlags = 1;
            } else {
                sampleFlags = 0;
            }
            if (!this.keyFrameWritten && sampleFlags == 0) {
                return false;
            }
            byte[] lengthBytes = this.nalLengthBuffer.data;
            // The leading bytes are zeroed so a shorter prefix, read into the tail of the 4-byte
            // buffer, decodes as a big-endian int. For example, a size of 2 fills bytes 2 and 3.
            lengthBytes[0] = 0;
            lengthBytes[1] = 0;
            lengthBytes[2] = 0;
            int bytesPerNalUnit = 4 - this.nalLengthSize;
            int sampleSize = 0;
            while (data.bytesLeft() > 0) {
                data.readBytes(this.nalLengthBuffer.data, bytesPerNalUnit, this.nalLengthSize);
                this.nalLengthBuffer.setPosition(0);
                int nalUnitLength = this.nalLengthBuffer.readUnsignedIntToInt();
                this.startCode.setPosition(0);
                ((TrackOutput)this.output).appendSampleData(this.startCode, 4);
                sampleSize += 4;
                ((TrackOutput)this.output).appendSampleData(data, nalUnitLength);
                sampleSize += nalUnitLength;
            }
            ((TrackOutput)this.output).sampleMetadata(compositionTimeMs * 1000L + timeUs, sampleFlags, sampleSize, 0, null);
            this.keyFrameWritten = true;
            return true;
        }
        return false;
    }
}
