/*
 * The sink a track reader writes to: it receives the track format, sample bytes from buffers or
 * sources, and, after each sample's bytes, its metadata.
 */
package app.core;

public interface TrackOutput {

    void appendSampleData(ParsableBuffer data, int length);

    int readSampleData(SampleSource input, int length, boolean allowEndOfInput, int part);

    int readSampleDataOrEnd(SampleSource input, int length, boolean allowEndOfInput);

    void appendNalData(ParsableBuffer data, int length, int part);

    /**
     * Size is the total number of bytes added for the sample; AvcReader passes offset 0 and null
     * crypto data.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset,
            SampleCryptoData cryptoData);

    void setFormat(TrackFormat format);
}
