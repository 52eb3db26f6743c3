package com.raldadex.listener;

/**
 * Interface permettant de faire un compte rendu du toucher sur un element graphique
 */

public interface OnTapListener2 {

    /**
     * Cette fonction implémente ce qui se passera lorsque on a effectué un tap sur un element graphique
     * @param position
     * @param timeStamp
     */
     void onTapAt(int position,int timeStamp);
}
