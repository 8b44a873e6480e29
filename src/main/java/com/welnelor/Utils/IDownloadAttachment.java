package com.welnelor.Utils;

import com.welnelor.Model.FuelTank;

public interface IDownloadAttachment {
    /** path is the downloaded file, or "" when the download failed. */
    void onDownloadAttachment(FuelTank fuelTank, String path);
}
