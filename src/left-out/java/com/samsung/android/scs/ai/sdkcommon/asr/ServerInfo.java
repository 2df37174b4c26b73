/*
 * Holds a server description as a Parcelable: the fields of ServerType plus an endpoint string.
 * Equality, hashing and parceling all handle the base part first and the endpoint second. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.samsung.android.scs.ai.sdkcommon.asr;

import strings.StringBuilderHelper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ServerInfo extends ServerType {
    public static final Parcelable.Creator<ServerInfo> CREATOR = new Parcelable.Creator<ServerInfo>() {
        @Override // android.os.Parcelable.Creator
        public ServerInfo createFromParcel(Parcel parcel) {
            return new ServerInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ServerInfo[] newArray(int i) {
            return new ServerInfo[i];
        }
    };
    private final String endpoint;

    public ServerInfo(ServerFeature serverFeature, String str, String str2) {
        super(serverFeature, str);
        this.endpoint = str2;
    }

    /**
     * Must read in the same order that writeToParcel writes: the ServerType fields first, then the
     * endpoint string.
     */
    public ServerInfo(Parcel parcel) {
        super(parcel);
        this.endpoint = parcel.readString();
    }

    @Override // com.samsung.android.scs.ai.sdkcommon.asr.ServerType, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.endpoint);
    }

    @Override // com.samsung.android.scs.ai.sdkcommon.asr.ServerType, android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.samsung.android.scs.ai.sdkcommon.asr.ServerType
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The endpoint is compared only after ServerType.equals has accepted obj, and the
        // comparison is case-sensitive.
        if (obj == null || !super.equals(obj)) {
            return false;
        }
        return this.endpoint.equals(((ServerInfo) obj).endpoint);
    }

    @Override // com.samsung.android.scs.ai.sdkcommon.asr.ServerType
    public int hashCode() {
        // The base hash is boxed and mixed with the endpoint, so equal objects keep equal hashes,
        // which matches equals.
        return Objects.hash(Integer.valueOf(super.hashCode()), this.endpoint);
    }

    @Override // com.samsung.android.scs.ai.sdkcommon.asr.ServerType
    public String toString() {
        return StringBuilderHelper.appendAndBuild(new StringBuilder("ServerInfo{endpoint='").append(this.endpoint).append("', "), super.toString(), '}');
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    /**
     * Same as the three-argument constructor, but the extra flag is passed through to ServerType.
     */
    public ServerInfo(ServerFeature serverFeature, String str, String str2, boolean z) {
        super(serverFeature, str, z);
        this.endpoint = str2;
    }
}
