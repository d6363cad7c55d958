/*
 * Grants a photo to the session user by adding a UserPhoto to the cached map. The grant is gated
 * on the photo's static configuration, and an expiry is set when the configured day count is
 * positive. Every path returns the same description from the wrapped Photo. No event data is
 * added.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Photo;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.UserPhoto;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;
import java.util.Map;

/**
 * 照片奖励
 * 
 * 
 */
public class PhotoAward implements Award
{

    private Photo photo;
    private int photoId;
    /**
     * This is milliseconds per day, 86,400,000, which still fits in an int.
     */
    private int DAY = 24 * 60 * 60 * 1000;

    public PhotoAward(int photoId)
    {
        this.photoId = photoId;
        this.photo = new Photo(photoId);
    }

    @Override
    public String getAward(RequestEvent event)
    {
        UserSession session = (UserSession) event.getSession();

        Map<Integer, StaticPhotoInfo> staticPhotoMap = DataManager.getStaticPhotoInfo();
        StaticPhotoInfo staticPhotoInfo = staticPhotoMap.get(photoId);
        // For an unknown photo id nothing is granted, but the description is still returned, so
        // callers cannot tell the grant was skipped.
        if (staticPhotoInfo == null)
            return toString();
        int state = staticPhotoInfo.getState();
        int day = staticPhotoInfo.getDay();
        // A configured state of 0 blocks the grant in the same silent way.
        if (state == 0)
        {
            return toString();
        }
        Map<Integer, UserPhoto> userPhotoMap = DataManager.getUserPhoto(session);
        UserPhoto userPhoto = userPhotoMap.get(photoId);
        // A photo the user already has is left untouched. Its deadline is not extended or reset.
        if (userPhoto == null)
        {
            userPhoto = new UserPhoto();
            userPhoto.setUserId(session.getUserId());
            userPhoto.setPhotoId(photo.getPhotoId());
            if (day > 0)
            {
                // The long cast prevents int overflow. For example, 30 days × 86,400,000 is
                // 2,592,000,000, which is above the int maximum.
                long time = System.currentTimeMillis() + day * (long) DAY;
                Date date = new Date(time);
                userPhoto.setDeadline(date);
            }
            userPhotoMap.put(photoId, userPhoto);
        }
        return toString();
    }

    @Override
    public String toString()
    {
        return photo.toString();
    }

    @Override
    public boolean check(Session session)
    {
        return true;
    }
}
