/*
 * Serializable pair joining an UploadUrl and a Utilisateur so both travel as one object; both
 * fields start null and are set only through their setters.
 */
package com.raldadex.entities;

import com.appspot.raldadex_app_858.raldadex.model.UploadUrl;
import com.appspot.raldadex_app_858.raldadex.model.Utilisateur;

import java.io.Serializable;

public class UtilisateurEtUrl implements Serializable {
    private UploadUrl uploadUrl;
    private Utilisateur utilisateur;

    public UploadUrl getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(UploadUrl uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public Utilisateur getUtilisateur() {
        return utilisateur;
    }

    public void setUtilisateur(Utilisateur utilisateur) {
        this.utilisateur = utilisateur;
    }
}
