/*
 * Parcelable creator that reads a field-tagged parcel into an AdOptionsParcel. The header gives
 * the end position. The low 16 bits of each field header select one of ten fields, and
 * unrecognised ids are skipped. When the loop ends, ensureEnd is called with the end position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.client.VideoListener;
import app.parcel.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    // A field absent from the parcel keeps its default of 0, false or null.
    VideoListener videoListener = null;
    int firstInt = 0;
    boolean firstBool = false;
    int secondInt = 0;
    boolean secondBool = false;
    int thirdInt = 0;
    boolean thirdBool = false;
    int fourthInt = 0;
    int fifthInt = 0;
    boolean fourthBool = false;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      // The char cast keeps only the low 16 bits of the header as the field id. The full header is
      // still passed to the readers.
      switch ((char) readInt) {
        case 1:
          firstInt = ParcelReader.readInt(parcel, readInt);
          break;
        case 2:
          firstBool = ParcelReader.readBoolean(parcel, readInt);
          break;
        case 3:
          secondInt = ParcelReader.readInt(parcel, readInt);
          break;
        case 4:
          secondBool = ParcelReader.readBoolean(parcel, readInt);
          break;
        case 5:
          thirdInt = ParcelReader.readInt(parcel, readInt);
          break;
        case 6:
          videoListener = (VideoListener) ParcelReader.readParcelable(parcel, readInt, VideoListener.CREATOR);
          break;
        case 7:
          thirdBool = ParcelReader.readBoolean(parcel, readInt);
          break;
        // Ids 8, 9 and 10 are written as the char literals '\b', '\t' and '\n'.
        case '\b':
          fourthInt = ParcelReader.readInt(parcel, readInt);
          break;
        case '\t':
          fifthInt = ParcelReader.readInt(parcel, readInt);
          break;
        case '\n':
          fourthBool = ParcelReader.readBoolean(parcel, readInt);
          break;
        default:
          ParcelReader.skipField(parcel, readInt);
          break;
      }
    }
    ParcelReader.ensureEnd(parcel, end);
    // The arguments follow field ids 1 to 10 in order. For example, id 6 fills the sixth argument,
    // the video listener.
    return new AdOptionsParcel(firstInt, firstBool, secondInt, secondBool, thirdInt, videoListener, thirdBool, fourthInt, fifthInt, fourthBool);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of nulls of the requested size.
    return new AdOptionsParcel[size];
  }
}
