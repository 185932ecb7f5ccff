/*
 * Represents one selectable reservation date in a ClubListable list; Jackson fills it from JSON
 * and Parcel carries it between components. getText1 turns the date string into display text,
 * availability is kept as an "S" or "N" string by the listable methods, and getText3 returns
 * whatever text setText3 last stored. The countdown parts and the left-time string travel with the
 * object but are not interpreted in this class.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase que contiene la información de las fechas en
 * las que puede reservar un campo particular
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDate implements ClubListable,Parcelable {
	
	@JsonProperty("Fecha") 					public String date;
	@JsonProperty("FechaReservar") 			public String reservationDate;
	@JsonProperty("Activo") 				public String available;
	@JsonProperty("HoraReservar") 			public String reservationHour;
	@JsonProperty("IDReserva") 				public String idReservation;
	@JsonProperty("TiempoRestanteDias")		public String daysTimeLeft;
	@JsonProperty("TiempoRestanteHoras")	public String hoursTimeLeft;
	@JsonProperty("TiempoRestanteMinutos")	public String minutsTimeLeft;
	@JsonProperty("TiempoRestanteSegundos")	public String secondsTimeLeft;
	private String sLeftTime;
	@JsonProperty("GMT")	public String GMT;
	public String avalaibleShowText;
	
	/**
	 * The formatters belong to each instance and are not parceled; their field initializers
	 * rebuild them for every constructor, the Parcel one included. They use the default locale for
	 * weekday and month names.
	 */
	SimpleDateFormat dmd = new SimpleDateFormat("EEEE, MMM d");
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public ClubResDate() {
		
	}
	
	public ClubResDate(Parcel in) {
		readFromParcel(in);
	}
	
	@Override
	public int describeContents() {return 0;}

	/**
	 * The field order must match readFromParcel exactly; sLeftTime is included, while the two
	 * formatters and avalaibleShowText are not.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(reservationDate);
		dest.writeString(available);
		dest.writeString(reservationHour);
		dest.writeString(daysTimeLeft);
		dest.writeString(hoursTimeLeft);
		dest.writeString(minutsTimeLeft);
		dest.writeString(secondsTimeLeft);
		dest.writeString(sLeftTime);
		dest.writeString(GMT);
		dest.writeString(idReservation);
	}
	
	protected void readFromParcel(Parcel in) {
		date = in.readString();
		reservationDate = in.readString();
		available = in.readString();
		reservationHour = in.readString();
		daysTimeLeft = in.readString();
		hoursTimeLeft = in.readString();
		minutsTimeLeft = in.readString();
		secondsTimeLeft = in.readString();
		sLeftTime = in.readString();
		GMT = in.readString();
		idReservation = in.readString();
	}
	
	public static final Creator CREATOR = new Creator() {
		@Override
		public ClubResDate createFromParcel(Parcel in) {
			return new ClubResDate(in);
		}
		
		@Override
		public ClubResDate[] newArray(int size) {
			return new ClubResDate[size];
		}
	};

	@Override
	public String getImage() {
		return null;
	}

	/**
	 * Parses date as yyyy-MM-dd, formats it as weekday, month and day, and passes both to
	 * Utils.getvisualFormatDate. Any exception, including one from a null or malformed date, is
	 * swallowed, and the raw date string is returned unchanged.
	 */
	@Override
	public String getText1() {
		String text = date;
		try{
			Date d = sdf.parse(date);
			if(d != null){
				String day = dmd.format(d);
				text =  Utils.getvisualFormatDate(date, Utils.FORMAT_DATE, day);
			}
		}catch(Exception e){
			
		}
		return text;
	}

	@Override
	public String getText2() {
		return null;
	}

	@Override
	public String getText3() {
		return avalaibleShowText;
	}

	@Override
	public String getText4() {
		return null;
	}

	@Override
	public void setListCellType(int type) {
		return;
	}
	
	@Override
	public int getListCellType() {
		return 0;
	}

	/**
	 * Stores the boolean as "S" or "N", so isListableAvailable reads the same value back.
	 */
	@Override
	public void setListableAvailable(boolean available) {
		this.available = available?"S":"N";
	}

	@Override
	public boolean isListableAvailable() {
		if(TextUtils.isEmpty(available))
			return false;
		return available.equalsIgnoreCase("S");
	}

	@Override
	public String getReservedText() {
		return null;
	}

	@Override
	public String getAvalaibleText() {
		return null;
	}

	@Override
	public String getTag() {
		return null;
	}

	/**
	 * Always reports the second button as available, while its text setter ignores its input and
	 * its getter returns null.
	 */
	@Override
	public boolean isButton2Available() {
		return true;
	}

	@Override
	public void setButton2Text(String text) {
		return;
	}

	@Override
	public String getTextButton2Text() {
		return null;
	}

	
	/**
	 * Writes the same field that getText3 returns.
	 */
	@Override
	public void setText3(String text) {
		this.avalaibleShowText = text;
	}

	/**
	 * The left-time text has no JSON key; it is set only through this method and is carried
	 * through the parcel.
	 */
	public void setLeftTime(String time){
		this.sLeftTime = time;
	}
	
	public String getLeftTime(){
		return this.sLeftTime;
	}

}
