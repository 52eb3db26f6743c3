package com.raldadex.routines;

import android.content.Context;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderReviews;
import com.appspot.raldadex_app_858.raldadex.model.ServiceProviders;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Classe gerant les serialisations des differntes listes d'objets
 * tels que les Reviews, les ServiceProviders etc.
 */
public class FileRoutines {

    /**
     * Cette methode permet d'enregistrer une liste de ServiceProviders dans un fichier<br/>
     * Les elements sont serializees a partir de l'objet ServiceProviders
     * @param sps: liste des fournisseurs de services à stocker dans le fichier
     * @param context: le context actuel
     * @param file_name: le nom du fichier dans lequel les objets seront enregistres
     */
    public final static void saveProviders(
            ServiceProviders sps,
            Context context,
            String file_name){
        // An IOException while writing is printed and swallowed, so the caller cannot tell whether
        // the file was written.
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(file_name, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(sps);
            // Closing the object stream first flushes its buffered bytes into fos before fos
            // itself is closed.
            os.close();
            fos.close();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cette methode permet d'enregistrer une liste de reviews dans un fichier<br/>
     * Les elements sont serializees a partir de l'objet ServiceProviderReviews
     * @param reviews: liste des avis à stocker dans le fichier
     * @param context: le context actuel
     * @param file_name: le nom du fichier dans lequel les objets seront enregistres
     */
    public final static void saveReviews(
            ServiceProviderReviews reviews,
            Context context,
            String file_name
    ){
        // Same contract as saveProviders. An IOException is printed and swallowed, so the caller
        // gets no signal.
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(file_name, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(reviews);
            // The object stream is closed first so that its buffered bytes reach fos.
            os.close();
            fos.close();
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cette methode charge dans une liste de ServiceProviders les objets serializees
     * depuis un fichier
     * @param context: le context actuel
     * @param file_name: le nom du fichier depuis lequel les objets sont charges
     * @return ServiceProviders - la liste en format POJO  sipmple
     */
    public final static ServiceProviders loadProviders(
            Context context,
            String file_name
    ){
        // A missing file returns null at once. A file that cannot be read or deserialised also
        // yields null, after the stack trace is printed.
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(file_name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        ServiceProviders sps = null;
        try {
            ObjectInputStream os = new ObjectInputStream(fis);
            // The file must hold a ServiceProviders written by saveProviders. Any other object
            // makes this cast throw ClassCastException, which is not caught here.
            sps = (ServiceProviders) os.readObject();
            os.close();
            fis.close();
        } catch (IOException e){
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sps;
    }


    /**
     * Cette methode charge dans une liste de ServiceProviderReviews les objets serializees
     * depuis un fichier
     * @param context: le context actuel
     * @param file_name: le nom du fichier depuis lequel les objets sont charges
     * @return ServiceProviderReviews - la liste en format POJO  sipmple
     */
    public final static ServiceProviderReviews loadReviews(
            Context context,
            String file_name
    ){
        // A missing file returns null at once. Read or deserialisation failures also yield null.
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(file_name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        ServiceProviderReviews reviews = null;
        try {
            ObjectInputStream os = new ObjectInputStream(fis);
            // The file must hold a ServiceProviderReviews written by saveReviews, or the cast
            // throws ClassCastException.
            reviews = (ServiceProviderReviews) os.readObject();
            os.close();
            fis.close();
        } catch (IOException e){
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return reviews;
    }



}
