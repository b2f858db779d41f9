/*
 * Rebuilds a ConnectionResult from a parcel by reading headers until the position reaches the
 * recorded end. Each recognised case stores one field, and any other header goes to the default
 * branch. Fields that never appear keep their defaults: zero for both codes and null for the
 * intent, string and number.
 */
package app.availability;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.D(parcel);
        int statusCode = 0;
        int typeCode = 0;
        PendingIntent pendingIntent = null;
        String str = null;
        Integer num = null;
        // Fields are matched by their case and not by their position, so they may arrive in any
        // order. A repeated case overwrites the value read earlier.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            switch (SafeParcelReader.m(header)) {
                case 1:
                    statusCode = SafeParcelReader.w(parcel, header);
                    break;
                case 2:
                    typeCode = SafeParcelReader.w(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.f(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    str = SafeParcelReader.g(parcel, header);
                    break;
                case 5:
                    num = SafeParcelReader.x(parcel, header);
                    break;
                default:
                    SafeParcelReader.C(parcel, header);
                    break;
            }
        }
        SafeParcelReader.l(parcel, end);
        // The five values go to the constructor in a fixed order, whatever order they were read
        // in.
        return new ConnectionResult(statusCode, typeCode, pendingIntent, str, num);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Only allocates the array, so every slot starts out null.
        return new ConnectionResult[i];
    }
}
