/*
 * Holds a grid of strings laid over a rectangle and records a path of touched cells as row *
 * columns + column indices, with currentPathIndex counting the used entries. touchBoard appends
 * cells, steps back one cell or, when the path would cross itself, disables the board.
 * getPathString joins the cell strings in path order. Both constructors call resetBoard, which
 * sizes the path from the grid, before anything else.
 */
package com.elnovia.games.summatrix.gameobjects;

import com.elnovia.games.framework.GameObject;

import java.util.Arrays;

public class StringBoard extends GameObject {
    String[][] board = null;
    int[] path = null;
    int currentPathIndex = 0;

    public StringBoard(int rows, int columns, float x, float y, float width, float height) {
        super(x, y, width, height);
        String[][] newBoard = new String[rows][columns];
        resetBoard(newBoard);
    }

    public StringBoard(String[][] values, float x, float y, float width, float height) {
        super(x, y, width, height);
        resetBoard(values);
    }

    public void resetBoard(String[][] newBoard) {
        board = newBoard;
        // One slot per cell is enough because a cell never appears twice; the grid needs at least
        // one row, since the column count is read from row 0.
        path = new int[newBoard.length * newBoard[0].length];
        // initialize path with -1
        resetPath();
    }

    public void resetPath() {
        Arrays.fill(path, -1);
        currentPathIndex = 0;
    }

    public void setBoardValue(String newValue, int row, int column) {
        board[row][column] = newValue;
    }

    public String getBoardValue(int row, int column) {
        return board[row][column];
    }

    public int getRowsNr() {
        return board.length;
    }

    public int getColumnsNr() {
        return board[0].length;
    }

    public String getPathString() {
        StringBuilder sb=new StringBuilder();
        for (int i = 0; i < currentPathIndex; i++) {
            // Appends cells in touch order; with 2 columns, index 3 reads row 1, column 1.
            // StringBuilder writes a null cell, the default from the first constructor, as the
            // text null.
            sb.append(board[path[i] / board[0].length][path[i] % board[0].length]);
        }
        return sb.toString();
    }

    public void touchBoard(float x, float y) {
        if (active == false) return;
        float squareWidth = bounds.width / board[0].length;
        float squareHeight = bounds.height / board.length;
        int col = (int) ((x - position.x) / squareWidth);
        int row = (int) ((y - position.y) / squareHeight);

        // Touching the last cell again is ignored; touching the cell before it removes the last
        // entry; touching any older cell disables the board and leaves the path as it was, so path
        // 0,1,2,3 touched at 0 disables.
        if (currentPathIndex == 0) {
            path[currentPathIndex] = col + row * board[0].length;
            currentPathIndex = currentPathIndex + 1;
        } else if (path[currentPathIndex - 1] != col + row * board[0].length) {
            if (currentPathIndex == 1) {
                // most recently added value is at currentPathIndex-1
                path[currentPathIndex] = col + row * board[0].length;
                currentPathIndex = currentPathIndex + 1;
            } else if (path[currentPathIndex - 2] == col + row * board[0].length) {
                path[currentPathIndex - 1] = -1;
                // most recently added value is at currentPathIndex-2;
                currentPathIndex = currentPathIndex - 1;
            } else {
                for (int i = 0; i < currentPathIndex - 2; i++) {
                    if (path[i] == col + row * board[0].length) {
                        disable();
                        return; // Do not add it
                    }
                }
                path[currentPathIndex] = col + row * board[0].length;
                currentPathIndex = currentPathIndex + 1;
            }
        }


    }

}
