/*
 * Rebuilds a FeatureInfo from a parcel with the same header-driven loop. Case 1 gives the string,
 * 2 an int, 3 a long and 4 a boolean, and any other header goes to the default branch. After the
 * loop ends, the values are passed to the constructor in that order.
 */
package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        String str = null;
        int i = 0;
        // When its field is absent the long stays -1 rather than 0, so a missing value can be told
        // apart from an explicit zero.
        long j = -1;
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            switch (SafeParcelReader.m(header)) {
                case 1:
                    str = SafeParcelReader.g(parcel, header);
                    break;
                case 2:
                    i = SafeParcelReader.w(parcel, header);
                    break;
                case 3:
                    j = SafeParcelReader.y(parcel, header);
                    break;
                case 4:
                    z = SafeParcelReader.n(parcel, header);
                    break;
                default:
                    SafeParcelReader.C(parcel, header);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        return new FeatureInfo(str, i, j, z);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new FeatureInfo[i];
    }
}
