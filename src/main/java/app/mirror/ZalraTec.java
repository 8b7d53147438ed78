package app.mirror;

import androidx.activity.HashCodeHelper;

/**
 * Value holder for one mirror choice; equality covers all three ints, so two previews match only
 * when id, preview resource and name all agree.
 */
public final class ZalraTec{
    public final int mirrorId;
    public final int zalraTecRes;
    public final int name;

    public ZalraTec(int mirrorId,int zalraTecRes,int name){
        this.mirrorId=mirrorId;
        this.zalraTecRes=zalraTecRes;
        this.name=name;
    }

    @Override
    public final boolean equals(Object obj){
        if(this==obj){
            return true;
        }
        if(!(obj instanceof ZalraTec)){
            return false;
        }
        ZalraTec zalraTec=(ZalraTec)obj;
        if(this.mirrorId!=zalraTec.mirrorId){
            return false;
        }
        if(this.zalraTecRes!=zalraTec.zalraTecRes){
            return false;
        }
        return this.name==zalraTec.name;
    }

    @Override
    public final int hashCode(){
        // Combines the three fields as 31-based steps, in the order mirrorId, then
        // zalraTecRes, then name. It must keep agreeing with equals, which compares the same
        // three fields.
        return Integer.hashCode(this.name)+HashCodeHelper.addHash(this.zalraTecRes,Integer.hashCode(this.mirrorId)*31,31);
    }

    @Override
    public final String toString(){
        StringBuilder sb2=new StringBuilder();
        sb2.append("ZalraTec(mirrorId=");
        sb2.append(this.mirrorId);
        sb2.append(", zalraTecRes=");
        sb2.append(this.zalraTecRes);
        sb2.append(", name=");
        // The helper appends name and the closing ")" to sb2 and returns the finished text, giving
        // e.g. "ZalraTec(mirrorId=1, zalraTecRes=2, name=3)".
        return androidx.appcompat.widget.ToStringHelper.appendEnd(this.name,")",sb2);
    }
}
