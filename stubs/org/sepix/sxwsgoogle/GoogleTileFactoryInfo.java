/*
 * Stand-in for the Google tile factory info of the map tab: a swingx-ws TileFactoryInfo whose
 * tiles come from the tile server that the setting atview.tiles.url names (this machine's
 * stand-in server by default), as URL/z/x/y with z = totalMapZoom - zoom.
 */
package org.sepix.sxwsgoogle;

import org.jdesktop.swingx.mapviewer.TileFactoryInfo;

public class GoogleTileFactoryInfo extends TileFactoryInfo {

    /**
     * The last argument has no use here.
     */
    public GoogleTileFactoryInfo(int minZoom, int maxZoom, int totalMapZoom, int tileSize,
            boolean xr2l, boolean yt2b, boolean unused) {
        // The x, y and z parameter names are passed on, but getTileUrl builds its own path.
        super(minZoom, maxZoom, totalMapZoom, tileSize, xr2l, yt2b,
                System.getProperty("atview.tiles.url", "http://localhost:8090/tiles"), "x", "y", "z");
    }

    @Override
    public String getTileUrl(int x, int y, int zoom) {
        // For example, totalMapZoom 17 and zoom 2 give URL/15/x/y.
        return baseURL + "/" + (getTotalMapZoom() - zoom) + "/" + x + "/" + y;
    }
}
