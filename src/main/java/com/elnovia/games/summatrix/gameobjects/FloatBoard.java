/*
 * Holds a grid of float values laid over a rectangle and records a path of touched cells, each
 * stored in path as row * columns + column, with currentPathIndex counting the used entries.
 * Touches go through touchBoard, which maps a point to a cell and then appends it, steps back one
 * cell, or disables the object when the path would cross itself. getPathFloatSum then adds up the
 * values along the path. resetBoard runs from both constructors and sizes path from the grid, so
 * the other methods rely on it having run.
 */
package com.elnovia.games.summatrix.gameobjects;

import com.elnovia.games.framework.GameObject;

import java.util.Arrays;

public class FloatBoard extends GameObject {
    float[][] board = null;
    int[] path = null;
    int currentPathIndex = 0;

    public FloatBoard(int rows, int columns, float x, float y, float width, float height) {
        super(x, y, width, height);
        float[][] newBoard = new float[rows][columns];
        resetBoard(newBoard);
    }

    public FloatBoard(float[][] values, float x, float y, float width, float height) {
        super(x, y, width, height);
        resetBoard(values);
    }

    public void resetBoard(float[][] newBoard) {
        board = newBoard;
        // A cell never appears twice in the path, so rows * columns slots are enough; newBoard
        // needs at least one row, since the column count is read from row 0.
        path = new int[newBoard.length * newBoard[0].length];
        // initialize path with -1
        resetPath();
    }

    public void resetPath() {
        Arrays.fill(path, -1);
        currentPathIndex = 0;
    }

    public void setBoardValue(float newValue, int row, int column) {
        board[row][column] = newValue;
    }

    public float getBoardValue(int row, int column) {
        return board[row][column];
    }

    public int getRowsNr() {
        return board.length;
    }

    public int getColumnsNr() {
        return board[0].length;
    }


    public float getPathFloatSum() {
        float sum = 0;
        for (int i = 0; i < currentPathIndex; i++) {
            // Decodes a cell index: with 4 columns, index 6 is row 6/4=1 and column 6%4=2.
            sum = sum + board[path[i] / board[0].length][path[i] % board[0].length];
        }
        return sum;
    }


    public void touchBoard(float x, float y) {
        if (active == false) return;
        float squareWidth = bounds.width / board[0].length;
        float squareHeight = bounds.height / board.length;
        int col = (int) ((x - position.x) / squareWidth);
        int row = (int) ((y - position.y) / squareHeight);

        // Touching the last cell again changes nothing; touching the cell before it removes the
        // last entry (path 3,4,5 touched at 4 becomes 3,4); touching any older cell disables the
        // board and keeps the path; any other cell is appended.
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
