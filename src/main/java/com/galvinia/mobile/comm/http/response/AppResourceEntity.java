/*
 * Describes app resources at latestVersion as files, each a folder name with text content.
 */
package com.galvinia.mobile.comm.http.response;

import java.util.List;

public class AppResourceEntity {

  public String latestVersion;
  public List<FileItem> files;

  public static class FileItem {

    public String folderName;
    public String content;

  }

}
