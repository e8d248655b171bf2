/*
 * Describes one downloadable file by its url and sha1; its State starts as IN_PROGRESS and its
 * downloadID starts at -1.
 */
package com.teldefen.services.updateManager;

public class FileUpdate
{
    public String    url;
    public String       sha1;
    public AvailableUpdate.downloadState State = AvailableUpdate.downloadState.IN_PROGRESS;
    public int       downloadID = -1;
    public FileUpdate( String url, String sha1)
    {
        this.url = url;
        this.sha1 = sha1;
    }
}
