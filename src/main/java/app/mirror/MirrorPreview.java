/*
 * Three ints fixed at construction, with equals, hashCode and toString written out over those same
 * fields. Instances therefore compare by value and can serve as map keys or in list comparisons.
 */
package app.mirror;

import androidx.activity.HashCodeHelper;

/**
 * Value holder for one mirror choice; equality covers all three ints, so two previews match only
 * when id, preview resource and name all agree.
 */
public final class MirrorPreview{
    public final int mirrorId;
    public final int previewRes;
    /**
     * Held as an int and printed as a number by toString.
     */
    public final int name;

    public MirrorPreview(int mirrorId,int previewRes,int name){
        this.mirrorId=mirrorId;
        this.previewRes=previewRes;
        this.name=name;
    }

    @Override
    public final boolean equals(Object obj){
        if(this==obj){
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if(!(obj instanceof MirrorPreview)){
            return false;
        }
        MirrorPreview mirrorPreview=(MirrorPreview)obj;
        // The fields are compared in the order mirrorId, previewRes, name, and the first
        // difference returns false.
        if(this.mirrorId!=mirrorPreview.mirrorId){
            return false;
        }
        if(this.previewRes!=mirrorPreview.previewRes){
            return false;
        }
        return this.name==mirrorPreview.name;
    }

    @Override
    public final int hashCode(){
        // Combines the three fields as 31-based steps, in the order mirrorId, then
        // previewRes, then name. It must keep agreeing with equals, which compares the same
        // three fields.
        return Integer.hashCode(this.name)+HashCodeHelper.addHash(this.previewRes,Integer.hashCode(this.mirrorId)*31,31);
    }

    @Override
    public final String toString(){
        StringBuilder sb2=new StringBuilder();
        sb2.append("ZalraTec(mirrorId=");
        sb2.append(this.mirrorId);
        sb2.append(", zalraTecRes=");
        sb2.append(this.previewRes);
        sb2.append(", name=");
        // The helper appends name and the closing ")" to sb2 and returns the finished text, giving
        // e.g. "ZalraTec(mirrorId=1, zalraTecRes=2, name=3)".
        return androidx.appcompat.widget.ToStringHelper.appendEnd(this.name,")",sb2);
    }
}
