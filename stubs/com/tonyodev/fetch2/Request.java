package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch2's download request: a URL and the file it is saved to. Its id is derived
 * from both, so the same request always has the same id.
 */
public class Request {
    private final String url;
    private final String file;
    private Priority priority = Priority.NORMAL;
    private NetworkType networkType = NetworkType.ALL;
    private long identifier;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }
}
