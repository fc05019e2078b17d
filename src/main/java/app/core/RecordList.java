/*
 * Holds a repeated list of Record messages on the lite message runtime. A single default instance,
 * registered in the static block, backs getDefaultInstance and newBuilder, and dynamicMethod
 * answers the runtime's numbered requests for the initialized flag, schema info, a new instance, a
 * builder and the default instance. addRecord appends to a given list.
 */
package app.core;

import java.util.Objects;

public final class RecordList extends LiteMessage implements LiteMessageOrBuilder {
    private static final RecordList defaultInstance = new RecordList();
    private int bitField;
    private int count;
    /**
     * Starts at 2 until the default branch of dynamicMethod stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private ByteBlock unknownFields = ByteBlock.EMPTY;
    private ByteBlock extensions = unknownFields;
    /**
     * Starts as the shared ProtoArrayList.EMPTY; addRecord replaces it with a mutable copy before
     * the first add, so that add goes to this message's own list.
     */
    private ProtoList records = ProtoArrayList.EMPTY;
    private RecordHeader header;

    static {
        LiteMessage.registerDefaultInstance(RecordList.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, Object o, Object obj2) {
        // The request code is shifted down by one, so case 0 answers request 1; request 2 and any
        // code outside 1 and 3 to 6 fall through to the default branch.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(memoizedIsInitialized);
            case 2:
                Object[] os = {"", "", "", Record.class, "", "", ""};
                return new MessageSchemaInfo(defaultInstance, "", os);
            case 3:
                return new RecordList();
            case 4:
                return new RecordListBuilder(null);
            case 5:
                return defaultInstance;
            default:
                // Any other request stores whether the message counts as initialized.
                memoizedIsInitialized = o == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    /**
     * A null record throws NullPointerException before the list is touched.
     */
    public static void addRecord(RecordList list, Record record) {
        Objects.requireNonNull(record);
        ProtoList current = list.records;
        if (!current.isModifiable()) {
            list.records = LiteMessage.mutableCopy(current);
        }
        list.records.add(record);
    }

    public static RecordList getDefaultInstance() {
        return defaultInstance;
    }

    public static RecordListBuilder newBuilder() {
        return (RecordListBuilder) defaultInstance.createBuilder();
    }
}
