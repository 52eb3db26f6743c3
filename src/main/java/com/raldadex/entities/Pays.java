package com.raldadex.entities;

import java.io.Serializable;

/**
 * One country of the countries string arrays. Each entry has the form "code;name", the ISO
 * region code first (as the sector arrays put their code first), for example "CM;Cameroun".
 * toString gives the name, which is what the country lists show and filter on.
 */
public class Pays implements Serializable {

    // code ISO du pays (ex : CM)
    private String codePays;
    // nom du pays
    private String nomPays;

    public Pays(String pays) {
        String[] l = pays.split(";");
        this.codePays = l[0].trim();
        this.nomPays = l.length > 1 ? l[1].trim() : l[0].trim();
    }

    public Pays(String codePays, String nomPays) {
        this.codePays = codePays;
        this.nomPays = nomPays;
    }

    public String getCodePays() {
        return codePays;
    }

    public void setCodePays(String codePays) {
        this.codePays = codePays;
    }

    public String getNomPays() {
        return nomPays;
    }

    public void setNomPays(String nomPays) {
        this.nomPays = nomPays;
    }

    @Override
    public String toString() {
        return nomPays;
    }
}
