/*
 * Carries five text attributes of a property and makes them Android Parcelable so they can travel
 * inside a Parcel. writeToParcel writes the fields in a fixed order and the Parcel constructor
 * reads them back in that same order; adding, removing or reordering a field in one without the
 * other would shift every value after it.
 */
package com.elvolor.house.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoNewhome implements Parcelable {

	private String propertyFee = "";//物业费
	private String greeningRate = "";//绿化率
	private String volumeRate = "";//容积率
	private String parkingSpace = "";//车位
	private String propetyRights = "";//产权年限

	/**
	 * The only constructor takes a Parcel, so code outside this package and its subclasses gets
	 * instances through CREATOR; a null written by writeString comes back as null.
	 */
	protected InfoNewhome(Parcel in) {
		propertyFee = in.readString();
		greeningRate = in.readString();
		volumeRate = in.readString();
		parkingSpace = in.readString();
		propetyRights = in.readString();
	}

	public String getPropertyFee() {
		return propertyFee;
	}

	public void setPropertyFee(String propertyFee) {
		this.propertyFee = propertyFee;
	}

	public String getGreeningRate() {
		return greeningRate;
	}

	public void setGreeningRate(String greeningRate) {
		this.greeningRate = greeningRate;
	}

	public String getVolumeRate() {
		return volumeRate;
	}

	public void setVolumeRate(String volumeRate) {
		this.volumeRate = volumeRate;
	}

	public String getParkingSpace() {
		return parkingSpace;
	}

	public void setParkingSpace(String parkingSpace) {
		this.parkingSpace = parkingSpace;
	}

	public String getPropetyRights() {
		return propetyRights;
	}

	public void setPropetyRights(String propetyRights) {
		this.propetyRights = propetyRights;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(propertyFee);
		dest.writeString(greeningRate);
		dest.writeString(volumeRate);
		dest.writeString(parkingSpace);
		dest.writeString(propetyRights);
	}

	public static final Creator<InfoNewhome> CREATOR = new Creator<InfoNewhome>() {
		@Override
		public InfoNewhome createFromParcel(Parcel in) {
			return new InfoNewhome(in);
		}

		@Override
		public InfoNewhome[] newArray(int size) {
			return new InfoNewhome[size];
		}
	};

	@Override
	public String toString() {
		// Returns a fixed label, not the field values.
		return "InfoNewHome";
	}

}
