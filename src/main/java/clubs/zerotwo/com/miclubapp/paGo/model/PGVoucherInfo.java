/*
 * Holds what the voucher screen shows of one card payment: ready-made display strings plus a flag
 * for whether the payment was approved. It travels between screens as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the voucher screen shows of a card payment.
 */
public class PGVoucherInfo implements Parcelable {

    public boolean bSuccessTransaction;
    public String numberDues;
    public String numberCard;
    public String franchise;
    public String status;
    public String total;
    public String terminalNumber;
    public String authNumber;
    public String ip;
    public String orderNumber;

    public PGVoucherInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A parcel carries no field
     * names, so adding or reordering a field in only one of the two methods shifts every later
     * value.
     */
    protected PGVoucherInfo(Parcel in) {
        bSuccessTransaction = in.readByte() != 0;
        numberDues = in.readString();
        numberCard = in.readString();
        franchise = in.readString();
        status = in.readString();
        total = in.readString();
        terminalNumber = in.readString();
        authNumber = in.readString();
        ip = in.readString();
        orderNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (bSuccessTransaction ? 1 : 0));
        dest.writeString(numberDues);
        dest.writeString(numberCard);
        dest.writeString(franchise);
        dest.writeString(status);
        dest.writeString(total);
        dest.writeString(terminalNumber);
        dest.writeString(authNumber);
        dest.writeString(ip);
        dest.writeString(orderNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the voucher from an intent extra, as PGVoucherActivity does
     * with getParcelableExtra.
     */
    public static final Creator<PGVoucherInfo> CREATOR = new Creator<PGVoucherInfo>() {
        @Override
        public PGVoucherInfo createFromParcel(Parcel in) {
            return new PGVoucherInfo(in);
        }

        @Override
        public PGVoucherInfo[] newArray(int size) {
            return new PGVoucherInfo[size];
        }
    };
}
