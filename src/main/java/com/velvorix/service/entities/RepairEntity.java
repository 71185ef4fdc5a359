/*
 * Holds one repair or complaint record and makes it Parcelable, so the whole record, nested flow
 * steps included, can be handed between Android components. The parcel is written and read field
 * by field in one fixed order. The photo entries travel as a string list, and the steps as a typed
 * list rebuilt through FlowEntity.CREATOR.
 */
package com.velvorix.service.entities;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A repair or complaint record with its photos, voice, video and the dates of its steps.
 */
public class RepairEntity implements Parcelable {
    private String rtype;
    private String rcontent;
    private String rstatus;
    private String rtime;
    /**
     * Photo entries as strings; a null list survives the parcel as null and an empty one as empty.
     */
    private List<String> photos;
    private String radioname;
    private String videoname;
    /**
     * The step dates in list order; each FlowEntity holds only a date.
     */
    private List<FlowEntity> flows;

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getRcontent() {
        return rcontent;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public String getRstatus() {
        return rstatus;
    }

    public void setRstatus(String rstatus) {
        this.rstatus = rstatus;
    }

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getRadioname() {
        return radioname;
    }

    public void setRadioname(String radioname) {
        this.radioname = radioname;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public List<FlowEntity> getFlows() {
        return flows;
    }

    public void setFlows(List<FlowEntity> flows) {
        this.flows = flows;
    }

    public RepairEntity() {
    }

    /**
     * Reads back in write order: four strings, the photo list, two strings, then the flows. Moving
     * a line here without the matching line in writeToParcel shifts every later field.
     */
    protected RepairEntity(Parcel in) {
        rtype = in.readString();
        rcontent = in.readString();
        rstatus = in.readString();
        rtime = in.readString();
        // createStringArrayList returns null when writeStringList wrote a null list, so photos
        // keeps its null-or-list state. For example, two photos are read as a count of 2 followed
        // by two strings.
        photos = in.createStringArrayList();
        radioname = in.readString();
        videoname = in.readString();
        // Needs FlowEntity.CREATOR to rebuild each step; a null list comes back as null.
        flows = in.createTypedArrayList(FlowEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rtype);
        dest.writeString(rcontent);
        dest.writeString(rstatus);
        dest.writeString(rtime);
        dest.writeStringList(photos);
        dest.writeString(radioname);
        dest.writeString(videoname);
        // writeTypedList calls each FlowEntity's writeToParcel, so that class's layout is part of
        // this parcel too.
        dest.writeTypedList(flows);
    }

    public static final Creator<RepairEntity> CREATOR = new Creator<RepairEntity>() {
        @Override
        public RepairEntity createFromParcel(Parcel source) {
            return new RepairEntity(source);
        }

        @Override
        public RepairEntity[] newArray(int size) {
            return new RepairEntity[size];
        }
    };

    /**
     * One step of the record's flow, carrying only its date. It is Parcelable so it can be written
     * inside RepairEntity's parcel.
     */
    public static class FlowEntity implements Parcelable {
        private String flowdate;

        public String getFlowdate() {
            return flowdate;
        }

        public void setFlowdate(String flowdate) {
            this.flowdate = flowdate;
        }

        public FlowEntity() {
        }

        protected FlowEntity(Parcel in) {
            flowdate = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(flowdate);
        }

        public static final Creator<FlowEntity> CREATOR = new Creator<FlowEntity>() {
            @Override
            public FlowEntity createFromParcel(Parcel source) {
                return new FlowEntity(source);
            }

            @Override
            public FlowEntity[] newArray(int size) {
                return new FlowEntity[size];
            }
        };
    }
}
