/*
 * Carries one photo id, built from an int or from the split award text.
 */
package com.sg.fenrato.data;

/**
 * 头像 award: "Photo@photoId".
 */
public class Photo extends AwardData
{
    private int photoId;

    public Photo(int photoId)
    {
        this.photoId = photoId;
    }

    public Photo(String[] datas)
    {
        super(datas);
        // The photo id is parsed from datas[1].
        photoId = (Integer) toValue(int.class, datas[1]);
    }

    public int getPhotoId()
    {
        return photoId;
    }

    @Override
    public String toString()
    {
        return toString(photoId);
    }
}
