package com.renrolia.riosupersoccer.resources;

import com.renrolia.riosupersoccer.Define;
import com.renrolia.riosupersoccer.SP;
import com.renrolia.riosupersoccer.TournamentManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Saved data in the record store, one store per slot, each with a single record.
 * Slot 1, settings: language, online state and the statistics.
 * Slot 2, tournament: TournamentManager.tournamentData as it is, whose slots 0 to 6 hold
 * matchesPlayed, SELECTED_TEAM, ENEMY_TEAM, ENEMY_TEAM2, playerPoints, enemy1Points and
 * enemy2Points, and slots 7 to 18 the League.
 */
public class SavedData {

    /** Set by every LoadData: true only if that slot's record was read. */
    public static boolean isDataFound;

    /** KitHttpManager owns "CON_CONF", so the slots use their own names. */
    private static final String STORE_NAME = "RSS_SLOT_";

    public static void LoadData(int _iSlot) {
        isDataFound = false;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME + _iSlot, false);
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            if (_iSlot == 1) {
                Define.iLanguage = input.readByte();
                SP.iDataState = input.readInt();
                TournamentManager.matchesWon = input.readInt();
                TournamentManager.matchesLost = input.readInt();
                TournamentManager.goalsFor = input.readInt();
                TournamentManager.goalsAgainst = input.readInt();
                // The texts were loaded before this, in the detected language.
                SP.startLanguage();
            } else {
                int[] data = TournamentManager.tournamentData;
                for (int i = 0; i < data.length; i++) {
                    data[i] = input.readInt();
                }
                TournamentManager.matchesPlayed = data[0];
                TournamentManager.SELECTED_TEAM = data[1];
                TournamentManager.ENEMY_TEAM = data[2];
                TournamentManager.ENEMY_TEAM2 = data[3];
                TournamentManager.playerPoints = data[4];
                TournamentManager.enemy1Points = data[5];
                TournamentManager.enemy2Points = data[6];
                for (int i = 0; i < TournamentManager.League.length; i++) {
                    TournamentManager.League[i] = data[i + 7];
                }
            }
            isDataFound = true;
        } catch (Exception e) {
            System.out.println("No hay datos guardados en el slot " + _iSlot);
        } finally {
            close(store);
        }
    }

    public static void SaveData(int _iSlot) {
        RecordStore store = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(bytes);
            if (_iSlot == 1) {
                output.writeByte(Define.iLanguage);
                output.writeInt(SP.iDataState);
                output.writeInt(TournamentManager.matchesWon);
                output.writeInt(TournamentManager.matchesLost);
                output.writeInt(TournamentManager.goalsFor);
                output.writeInt(TournamentManager.goalsAgainst);
            } else {
                for (int i = 0; i < TournamentManager.tournamentData.length; i++) {
                    output.writeInt(TournamentManager.tournamentData[i]);
                }
            }
            byte[] record = bytes.toByteArray();
            store = RecordStore.openRecordStore(STORE_NAME + _iSlot, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    private static void close(RecordStore _store) {
        try {
            if (_store != null) {
                _store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
