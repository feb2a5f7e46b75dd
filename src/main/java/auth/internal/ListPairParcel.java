/*
 * A parcelable pair of lists, written as fields 1 and 2 between beginHeader and finishHeader.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import common.ParcelWriter;
import creators.ParcelCreator;
import parcel.ParcelableBase;

public final class ListPairParcel extends ParcelableBase {
  public static final Parcelable.Creator<ListPairParcel> CREATOR = new ParcelCreator(16);
  public final List first;
  public final List second;

  /**
   * Null parameters are allowed and are replaced with empty lists.
   */
  public ListPairParcel(ArrayList arrayList, ArrayList arrayList1) {
    // Substituting empty lists keeps first and second non-null, so writeToParcel always has a list
    // to write.
    arrayList = arrayList != null ? arrayList : new ArrayList();
    this.first = arrayList;
    arrayList1 = arrayList1 != null ? arrayList1 : new ArrayList();
    this.second = arrayList1;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The value returned here must be passed to finishHeader after all fields are written.
    int d = ParcelWriter.beginHeader(20293, parcel);
    ParcelWriter.writeList(parcel, 1, first, false);
    ParcelWriter.writeList(parcel, 2, second, false);
    ParcelWriter.finishHeader(d, parcel);
  }
}
