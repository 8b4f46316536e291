/*
 * Global game state held in static fields, plus loading and saving of the sound, language and
 * level settings through the db helper. loadGameSettings reads each stored value and writes a
 * default row for any that is missing; updateGameSettings writes the current fields back. db must
 * be assigned before either method is called, as SplashScreen does before loading.
 */
package com.elnovia.games.summatrix;

public class Settings {
    public static boolean soundEnabled = true;
    public static final int CAMERA_WIDTH = 320;
    public final static int CAMERA_HEIGHT = 480;
    public static SumMatrixDBHelper db;
    public static int currentScore = -1;
    public static String language;
    public static int timeBonus = 5;
    public static int currentGameMode;
    public static int currentUserLevel;

    public static void loadGameSettings() {
        String gameSound = db.loadGameSetting("SOUND");
        if(gameSound == null) {
            soundEnabled = true;
            db.createGameSettings("SOUND", "ON");
        } else {
            soundEnabled = gameSound.equals("ON");
        }

        String gameLanguage = db.loadGameSetting("LANGUAGE");
        if(gameLanguage == null) {
            language = "eng";
            db.createGameSettings("LANGUAGE", "eng");
        } else {
            language = gameLanguage;
        }

        String gameLevel = db.loadGameSetting("LEVEL");
        if(gameLevel == null) {
            currentUserLevel = 0;
            db.createGameSettings("LEVEL", "0");
        } else {
            // Only "0", "1" and "2" are accepted; any other stored text, such as "5", gives level
            // 0.
            switch (gameLevel) {
                case "0":
                    currentUserLevel = 0;
                    break;
                case "1":
                    currentUserLevel = 1;
                    break;
                case "2":
                    currentUserLevel = 2;
                    break;
                default:
                    currentUserLevel = 0;
            }
        }
        // The mode played follows the stored level.
        currentGameMode = currentUserLevel;
    }

    public static void updateGameSettings() {
        if(soundEnabled) {
            db.updateGameSetting("SOUND", "ON");
        } else {
            db.updateGameSetting("SOUND", "OFF");
        }
        db.updateGameSetting("LANGUAGE", language);
        // This only changes rows that already exist; loadGameSettings creates any that are
        // missing.
        db.updateGameSetting("LEVEL", currentUserLevel+"");
    }

}
