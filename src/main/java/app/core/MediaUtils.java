/*
 * Collects unrelated helpers and small interface implementations: extracting caption bytes from
 * SEI messages into track outputs, XOR and concatenation of byte data, ASCII case handling,
 * conversion between ad size specs and parcels, parsing and serializing two kinds of key, and
 * creating video effect objects by reflection. consumeSeiMessages reads each message's type and
 * size with readLengthPrefix and hands supported payloads to parseCeaPayload, which writes the
 * same bytes to every output. xor delegates to xorRange with zero offsets. The only mutable shared
 * state is the three static reflection handles that createRotationEffect fills on first use.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import app.ads.client.AdInfoParcel;
import app.ads.service.ServiceLocator;
import app.ads.size.AdSizeOption;
import app.crypto.SecretBytes;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import sun.misc.Unsafe;

/**
 * The instance methods implement the listed callback and factory interfaces, while the static
 * methods are standalone helpers that need no instance.
 */
@Deprecated
public class MediaUtils implements ValueMapper, SplitStrategy, DigestEngine, ExtractorsFactory, ItemCallback,
        InstanceSupplier, KeyParsingFunction, ParametersSerializationFunction, SerializationFunction,
        ScoreProvider, SetupCallback {
    /**
     * Each constant is a separate object, and the MediaUtils ones carry no instance state, so any
     * of them behaves like INSTANCE.
     */
    public static final MediaUtils INSTANCE = new MediaUtils();
    public static final ProcessorFactory DEFAULT_PROCESSOR_FACTORY = new ProcessorFactory(0);
    public static final MediaUtils CTR_KEY_PARSER = new MediaUtils();
    public static final MediaUtils HMAC_KEY_PARSER = new MediaUtils();
    public static final AesKeyParser AES_KEY_PARSER = new AesKeyParser(5);
    public static final ChaChaKeyParser CHACHA_KEY_PARSER = new ChaChaKeyParser(4);
    public static final EncoderRegistry ENCODER_REGISTRY = new EncoderRegistry();
    public static final MediaUtils AES_GCM_PARSER = new MediaUtils();
    public static final MediaUtils XCHACHA_PARSER = new MediaUtils();
    public static final MediaUtils ED25519_PARSER = new MediaUtils();
    public static final MediaUtils RSA_PARSER = new MediaUtils();
    public static final MediaUtils ECDSA_PARSER = new MediaUtils();
    public static final MediaUtils HPKE_PARSER = new MediaUtils();

   /**
     * Reads the SEI messages in a buffer and passes the payloads of supported caption messages
     * to every output.
     *
     * @param presentationTimeUs The presentation time in microseconds for a sample or edit.
     * @param seiBuffer The SEI data to be parsed.
     * @param outputs The outputs to consume individual CEA byte pairs.
     */
    public static void consumeSeiMessages(long presentationTimeUs, ParsableBuffer seiBuffer,
        TrackOutput[] outputs) {
        // Loops while at least two bytes remain, enough for a one-byte type and a one-byte size; a
        // single trailing byte is left unread.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readLengthPrefix(seiBuffer);
            int payloadSize = readLengthPrefix(seiBuffer);
            // Computed before validation; when payloadSize is -1 or larger than what remains, it
            // is replaced by the limit, so the loop ends after this message.
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                AppLog.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                // A 4-byte user identifier is read only for provider code 49, and it must equal
                // 1195456820 for the message to count, as checked below.
                if (providerCode == 49) {
                    userIdentifier = seiBuffer.readInt();
                    providerCode = 49;
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                // For provider code 47, one byte after the user data type code is skipped before
                // the caption payload.
                if (providerCode == 47) {
                    seiBuffer.skipBytes(1);
                    providerCode = 47;
                }

                boolean messageIsSupportedCeaCaption =
                    countryCode == 181 &&
                    (providerCode == 49 || providerCode == 47) &&
                    userDataTypeCode == 3;

                if (providerCode == 49) {
                    messageIsSupportedCeaCaption &= userIdentifier == 1195456820;
                }

                if (messageIsSupportedCeaCaption) {
                    parseCeaPayload(presentationTimeUs, seiBuffer, outputs);
                }
            }
            // Jumps to the start of the next message however many bytes the branches above read,
            // so a partial read cannot misalign the loop.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    /**
     * Returns false without recording when params is null; otherwise records with the current time
     * from the service locator's clock and returns true.
     */
    public static boolean logIfPresent(
        EventRecorder recorder, EventParams params, String... keys
    ) {
        if (params == null) {
            return false;
        }
        recorder.record(params, ServiceLocator.instance.clock.currentTimeMillis(), keys);
        return true;
    }

    /**
     * Joins elements into sb with separator and returns sb; an empty iterable leaves sb unchanged,
     * and a null element throws NullPointerException. CharSequence elements are appended directly
     * and others through toString, with the two loops switching as the element kind changes, so
     * [1, "a", 2] with "," appends "1,a,2".
     */
    public static final StringBuilder appendJoined(StringBuilder sb, final Iterable elements, String separator) {
        final Iterator iterator = elements.iterator();
        try {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                Objects.requireNonNull(next);

                if (!(next instanceof CharSequence)) {
                    do {
                        ((Appendable)sb).append((CharSequence)next.toString());
                        if (!iterator.hasNext()) {
                            return sb;
                        }
                        ((Appendable)sb).append((CharSequence)separator);
                        next = iterator.next();
                        Objects.requireNonNull(next);
                    } while (!(next instanceof CharSequence));
                }
                while (true) {
                    CharSequence sequence = (CharSequence)next;
                    while (true) {
                        ((Appendable)sb).append(sequence);
                        if (!iterator.hasNext()) {
                            return sb;
                        }
                        ((Appendable)sb).append((CharSequence)separator);
                        next = iterator.next();
                        Objects.requireNonNull(next);
                        if (next instanceof CharSequence) {
                            break;
                        }
                        sequence = next.toString();
                    }
                }
            }
            return sb;
        }
        catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a count byte whose 0x40 bit must be set, or nothing is written; its low five bits give
     * the number of 3-byte entries. For example, 0x43 gives 3 entries, so 9 bytes go to each
     * output.
     */
    public static void parseCeaPayload(long presentationTimeUs, ParsableBuffer payload, TrackOutput[] outputs) {
        int ccCount = payload.readUnsignedByte();
        if ((ccCount & 0x40) == 0) {
            return;
        }

        // Strip flags
        ccCount &= 31;

        // Skips the byte after the count; the entries start at dataPosition.
        payload.skipBytes(1);
        int dataPosition = payload.position;

        int channelPairSamples = ccCount * 3;
        for (TrackOutput output : outputs) {
            // Rewinds before each output so that every output receives the same bytes.
            payload.setPosition(dataPosition);
            output.sampleData(payload, channelPairSamples);
            // Metadata with flags 1 and offset 0 is written only when the time differs from this
            // value; otherwise an output gets sample data alone.
            if (presentationTimeUs != -9223372036854775807L) {
                output.sampleMetadata(presentationTimeUs, 1, channelPairSamples, 0, null);
            }
        }
    }

    /**
     * Accepts only a ProtoKeySerialization with the expected type URL; a wrong URL throws
     * IllegalArgumentException rather than GeneralSecurityException. The outer key and both inner
     * keys must have version 0. A proto parse error becomes GeneralSecurityException.
     */
    @Override
    public com.google.gson.internal.k_2 parseKey(Serialization proto, com.google.gson.internal.j_2 registry) throws
        GeneralSecurityException {
        ProtoKeySerialization serialization = (ProtoKeySerialization) proto;
        ByteSequence registryX = AesCtrHmacAeadSerialization.typeUrlBytes;
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
        }

        try {
            AesCtrHmacAeadKeyProto aesCtrHmacAeadKey =
                AesCtrHmacAeadKeyProto.parseFrom(serialization.value, ExtensionRegistry.empty);
            if (aesCtrHmacAeadKey.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            if (aesCtrHmacAeadKey.getAesCtrKey().getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted");
            }
            if (aesCtrHmacAeadKey.getHmacKey().getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted");
            }

            // Key sizes come from the actual key byte lengths, so a 16-byte AES key and a 32-byte
            // HMAC key give sizes 16 and 32.
            ContextSource parametersBuilder = new ContextSource();
            parametersBuilder.setAesKeySize(aesCtrHmacAeadKey.getAesCtrKey().getKeyValue().size());
            parametersBuilder.setHmacKeySize(aesCtrHmacAeadKey.getHmacKey().getKeyValue().size());
            parametersBuilder.setIvSize(aesCtrHmacAeadKey.getAesCtrKey().getParams().getIvSize());
            parametersBuilder.setTagSize(aesCtrHmacAeadKey.getHmacKey().getParams().getTagSize());
            parametersBuilder.hashType =
                AesCtrHmacAeadSerialization.toHashType(aesCtrHmacAeadKey.getHmacKey().getParams().getHash());
            parametersBuilder.variant = AesCtrHmacAeadSerialization.toVariant(serialization.outputPrefixType);
            AesCtrHmacAeadParams parameters = parametersBuilder.build();

            AesCtrHmacAeadKeyBuilder builder = new AesCtrHmacAeadKeyBuilder();
            builder.parameters = parameters;
            // Both key values are copied into SecretBytes.
            builder.aesKeyBytes = SecretBytes.copyOf(aesCtrHmacAeadKey.getAesCtrKey().getKeyValue().toByteArray());
            builder.hmacKeyBytes = SecretBytes.copyOf(aesCtrHmacAeadKey.getHmacKey().getKeyValue().toByteArray());
            // The ID requirement is carried over unchanged from the serialization.
            builder.idRequirement = serialization.idRequirement;

            return builder.build();
        } catch (ProtoParseException e) {
            throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
        }
    }

    /**
     * Builds a ConfigMessage that names the expected type URL, carries the default key format's
     * bytes as payload and holds a format code chosen from the variant.
     */
    @Override
    public Serialization serializeKey(MediaUtils protoKey) throws GeneralSecurityException {
        ChaChaParameters key = (ChaChaParameters) protoKey;

        ByteSequence mutableSerialization = ChaChaSerialization.typeUrlBytes;
        MessageBuilder keyProtoBuilder = ConfigMessage.newBuilder();
        // Each direct setter on keyProtoBuilder.instance is preceded by copyOnWrite; keep that
        // pairing for any field that is added.
        keyProtoBuilder.copyOnWrite();
        ConfigMessage.setName((ConfigMessage) keyProtoBuilder.instance, "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        ProtoBytes valueByteString = ChaChaKeyFormat.getDefaultInstance().toBytes();
        keyProtoBuilder.copyOnWrite();
        ConfigMessage.setPayload((ConfigMessage) keyProtoBuilder.instance, valueByteString);

        // TINK maps to 2, CRUNCHY to 5 and NO_PREFIX to 4; any other variant throws
        // GeneralSecurityException naming it.
        int outputPrefixType;
        KeyVariant variant = key.variant;
        if (KeyVariant.TINK.equals(variant)) {
            outputPrefixType = 2;
        }
        else if (KeyVariant.CRUNCHY.equals(variant)) {
            outputPrefixType = 5;
        }
        else {
            if (!KeyVariant.NO_PREFIX.equals(variant)) {
                throw new GeneralSecurityException(
                    "Unable to serialize variant: ".concat(variant.name));
            }
            outputPrefixType = 4;
        }

        keyProtoBuilder.copyOnWrite();
        ConfigMessage.setFormat((ConfigMessage) keyProtoBuilder.instance, outputPrefixType);

        ConfigMessage keyProto = (ConfigMessage) keyProtoBuilder.build();
        // The name is also passed as ASCII bytes alongside the message.
        return new ProtoParametersSerialization(keyProto, SerializationUtil.toAsciiBytes(keyProto.getName()));
    }

    /**
     * Reads a value coded as a run of bytes that are summed, where each 255 byte means another
     * byte follows: 255, 255, 10 gives 520. Returns -1 if the buffer runs out before a byte below
     * 255 is read.
     */
    public static int readLengthPrefix(ParsableBuffer seiBuffer) {
        int value = 0;
        int b;
        do {
            if (seiBuffer.bytesLeft() == 0) {
                return -1;
            }
            b = seiBuffer.readUnsignedByte();
            value += b;
        } while (b == 255); // 255 means the value continues in the next byte.
        return value;
    }

    /**
     * Throws when the arrays differ in length; otherwise returns a new array holding a[i] ^ b[i].
     */
    public static final byte[] xor(byte[] a, byte[] b) {
        int length = a.length;
        if (length != b.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }

        return xorRange(a, 0, b, 0, length);
    }

    /**
     * Works from the end so that earlier indices stay valid during removal. Elements after index
     * to are removed only when filter matches them, the element at index to is kept, and indices
     * from through to - 1 are removed unconditionally. For size 5, from 1 and to 3, index 4 is
     * tested, then indices 2 and 1 are removed.
     */
    public static void removeRange(final List list, final ElementFilter filter, final int from, int to) {
        int index = list.size();
        while (--index > to) {
            if (filter.matches(list.get(index))) {
                list.remove(index);
            }
        }
        while (--to >= from) {
            list.remove(to);
        }
    }

    /**
     * First sums the lengths, throwing GeneralSecurityException if the int sum wraps below the
     * previous total, then copies each chunk in order into one new array.
     */
    public static byte[] concatBytes(byte[]... chunks) throws GeneralSecurityException {
        int capacity = 0;
        for (int i = 0; i < chunks.length; i++) {
            int newCapacity = capacity + chunks[i].length;
            if (newCapacity > Integer.MAX_VALUE || newCapacity < capacity) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            capacity = newCapacity;
        }

        byte[] result = new byte[capacity];
        int currentLength = 0;
        for (int i = 0; i < chunks.length; i++) {
            byte[] chunk = chunks[i];
            int chunkLength = chunk.length;
            System.arraycopy(chunk, 0, result, currentLength, chunkLength);
            currentLength += chunkLength;
        }

        return result;
    }

    /**
     * Letters in a-z and A-Z match regardless of case, while all other characters must match
     * exactly. The same reference returns true before the lengths are compared.
     */
    public static boolean equalsIgnoreCase(CharSequence lhs, CharSequence rhs) {
        int len = lhs.length();
        if (lhs == rhs) return true;
        if (len != rhs.length()) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            char lChar = lhs.charAt(i);
            char rChar = rhs.charAt(i);
            if (lChar == rChar) {
                continue;
            }
            // Only ASCII letters may differ, and only in case.
            if (((char) ((lChar | 32) - 97) >= 26) || ((lChar | 32) != (rChar | 32))) {
                return false;
            }
        }
        return true;
    }

    public static final byte[] xorRange(byte[] x, int xOffset, byte[] y, int yOffset, int length) {
        // The bounds test is written as a subtraction. With x.length 16, length 8 and xOffset 9,
        // the check 16 - 8 < 9 throws, because bytes 9 through 16 would be needed.
        if (x.length - length < xOffset || y.length - length < yOffset) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte)(x[i + xOffset] ^ y[i + yOffset]);
        }

        return result;
    }

    /**
     * Looks up the builder class by name on every call, builds it and casts the result; any
     * reflection failure or failed cast is wrapped in IllegalStateException.
     */
    @Override
    public Object createFrameProcessorFactory() {
        Object factory;
        try {
            final Class<?> clazz = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Object builder = clazz.getConstructor().newInstance();
            factory = clazz.getMethod("build").invoke(builder);
        }
        catch (Exception cause) {
            throw new IllegalStateException(cause);
        }
        Objects.requireNonNull(factory);
        try {
            return (FrameProcessorFactory)factory;
        }
        catch (Exception cause) {
            throw new IllegalStateException(cause);
        }
    }

    @Override
    public void onSetup(boolean z, Context context, SetupHandler handler) {
    }

    @Override
    public ContainerExtractor[] createExtractors(final Uri uri, final Map responseHeaders) {
        int dexOrbexChecked = ExtractorConfig.defaultFlags;
        int streamDefault = StreamConfig.defaultValue;
        // Returns a new two-element array on every call, with DefaultExtractor first.
        return new ContainerExtractor[] { new DefaultExtractor(), new AlternateExtractor() };
    }

    /**
     * Retries the helper call while the field still holds expected and returns true as soon as the
     * call succeeds; once the field holds another value, the loop ends and returns false.
     */
    public static boolean compareAndSetObject(final Unsafe unsafe, final Object target, final long offset, final Object expected, final Object update) {
        do {
            if (androidx.fragment.app.b1_2.e(unsafe, target, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    @Override
    public Object getMessageDigest(String algorithm, Provider securityProvider) throws NoSuchAlgorithmException {
        // A null provider uses the default provider lookup; otherwise the digest must come from
        // securityProvider.
        return (securityProvider == null) ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, securityProvider);
    }

    /**
     * Reads length bytes from x and y and writes their XOR to output, advancing all three
     * positions by length. A negative length, or too few remaining bytes in any buffer, throws
     * before anything is written.
     */
    public static final void xorBuffers(final ByteBuffer output, final ByteBuffer x, final ByteBuffer y, final int length) {
        if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i = 0; i < length; ++i) {
            output.put((byte)(x.get() ^ y.get()));
        }
    }

    @Override
    public Iterator splitIterator(final AdShowHolder adShowHolder, final CharSequence charSequence) {
        // The iterator receives this instance together with the holder and the text.
        return new SplitIterator(this, adShowHolder, charSequence);
    }

    @Override
    public int isSoftwareCodec(final Object o) {
        final CodecInfo codecInfo = (CodecInfo)o;
        Pattern codecPattern = CodecUtil.pattern;
        // Returns 1 when the codec name starts with the fixed prefix, else 0.
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    /**
     * The item must be a Releasable; anything else fails with ClassCastException.
     */
    @Override
    public void releaseItem(final Object o) {
        ((Releasable)o).release();
    }

    /**
     * Converts an {@link AdInfoParcel} to a {@link SizeSpec}.
     *
     * @param from The parcel to convert.
     * @return The equivalent size spec.
     */
    public static SizeSpec toConfig(AdInfoParcel from) {
        // Fluid parcels map to width -3 and height 0; other parcels keep their width and height.
        if (from.fluid) {
            return new SizeSpec(-3, 0, true);
        } else {
            return new SizeSpec(from.width, from.height, false);
        }
    }

    /**
     * Creates an {@link AdInfoParcel} from a list of {@link SizeSpec}.
     *
     * @param context The context for the parcel.
     * @param specs The size specs to convert.
     * @return The parcel holding the matching size options.
     */
     public static AdInfoParcel createAdInfoParcel(Context context, List specs) {

        // The order of specs is kept, and fluid specs use the shared FLUID option instead of their
        // width and height.
        ArrayList<AdSizeOption> formatList = new ArrayList<>();
        for (SizeSpec spec : (List<SizeSpec>) specs) {
            if (spec.fluid) {
                formatList.add(AdSizeOption.FLUID);
            } else {
                formatList.add(new AdSizeOption(spec.width, spec.height));
            }
        }

        return new AdInfoParcel(
                context,
                formatList.toArray(new AdSizeOption[formatList.size()]));
    }

    /**
     * Indices 0 to 8 map to index + 1, so 5 gives 6; every other index, including 9 and negative
     * values, gives 0.
     */
    public static int mapIndexToValue(int index) {
        switch(index) {
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Returns text itself when it has no A-Z. Otherwise it copies the text once, at the first
     * capital, and flips bit 32 on each A-Z from there on, so "abC" becomes "abc" as 'C' 67 turns
     * into 99. Other characters, including non-ASCII letters, stay as they are.
     */
    public static String toLowerAscii(String text) {
        int length = text.length();

        for (int i = 0; i < length; ++i) {
            char first = text.charAt(i);
            if (first >= 'A' && first <= 'Z') {
                char[] chars = text.toCharArray();

                while (i < length) {
                    char c = chars[i];
                    if (c >= 'A' && c <= 'Z') {
                        c = (char) (c ^ 32);
                        chars[i] = c;
                    }

                    ++i;
                }

                return String.valueOf(chars);
            }
        }

        return text;
    }

    /**
     * Works like toLowerAscii but for a-z, and returns the same instance when nothing changes.
     */
    public static String toUpperAscii(String text) {
        int length = text.length();

        for (int i = 0; i < length; ++i) {
            char first = text.charAt(i);
            if (first >= 'a' && first <= 'z') {
                char[] chars = text.toCharArray();

                while (i < length) {
                    char c = chars[i];
                    if (c >= 'a' && c <= 'z') {
                        c = (char)(c ^ 32);
                        chars[i] = c;
                    }

                    ++i;
                }

                return String.valueOf(chars);
            }
        }

        return text;
    }

    /**
     * Gets the instance of {@link FrameEffect} applying the given floating-point rotation in
     * degrees.
     */
    public static FrameEffect createRotationEffect(float degrees) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // The three reflective handles are resolved together on first use and reused afterwards;
        // if any one is null, all three are looked up again. Reflection exceptions reach the
        // caller unwrapped, unlike in createFrameProcessorFactory.
        if (transformConstructor == null || setRotationMethod == null || buildMethod == null) {
            Class<?> transformationBuilderClass =
                    Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
            transformConstructor = transformationBuilderClass.getConstructor();
            setRotationMethod =
                    transformationBuilderClass.getMethod("setRotationDegrees", float.class);
            buildMethod = transformationBuilderClass.getMethod("build");
        }

        // A new builder is made on every call, so the cached handles are the only state shared
        // between calls.
        Object scaleAndRotateTransformationBuilder = transformConstructor.newInstance();
        setRotationMethod.invoke(scaleAndRotateTransformationBuilder, degrees);
        Object scaleAndRotateTransformation = buildMethod.invoke(scaleAndRotateTransformationBuilder);
        Objects.requireNonNull(scaleAndRotateTransformation);
        return (FrameEffect) scaleAndRotateTransformation;
    }

    /**
     * Filled by createRotationEffect, together with the two fields below; null until its first
     * call.
     */
    public static Constructor transformConstructor;

    public static Method setRotationMethod;

    public static Method buildMethod;
}
