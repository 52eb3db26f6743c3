package com.raldadex.routines;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Permet de donner un identifiant unique à l'application en cr&eacute;ant un fichier de relation
 * cache a identifiant/application
 */
public class Installation {
    private static String installationId = null;

    /**
     * Retourne l'identifiant d'installation qui est unique a chaque installation.
     *
     * @param context Le contexte de l'application
     * @return Une String contenant l'ID d'installation.
     */
    public static synchronized String getInstallationId(Context context) {
        // Cached after the first read, so the file is read only once per process.
        if (installationId == null) {
        	File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                // The UUID is written only when the file is absent, so the id lasts until app data
                // is cleared. Any I/O failure becomes a RuntimeException.
                if (!installation.exists())
                    writeInstallationId(installation);
                installationId = readInstallationId(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readInstallationId(File f) throws IOException {
        RandomAccessFile ficheAlea = new RandomAccessFile(f, "r");
        byte[] bytes;
        try {
            bytes = new byte[(int) ficheAlea.length()];
            ficheAlea.readFully(bytes);
        } finally {
            ficheAlea.close();
        }
        // Decoded with the platform default charset, the same one writeInstallationId used to
        // encode it.
        return new String(bytes);
    }

    private static void writeInstallationId(File f) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        String id = UUID.randomUUID().toString();
        try {
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }
}
