/*
 * Holds the integer grid for the sum game with a per-cell color grid, the player's touched path
 * and a separately generated random walk. The given (x, y) is the top-left corner, with lowerLeft
 * moved down by the height, so row 0 sits at the top. touchBoard turns touch points into cell
 * indices (row * columns + column) in path, and the sum, score and colored-cell methods read that
 * path. generateRandomPathSum builds its own walk in tempPath and resultSum without touching path.
 * resetBoard runs from each constructor and sizes path and colors, so later calls depend on it.
 */
package com.elnovia.games.summatrix.gameobjects;

import android.util.Log;

import com.elnovia.games.framework.GameObject;
import com.elnovia.games.framework.math.Circle;
import com.elnovia.games.framework.math.OverlapTester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class IntegerBoard extends GameObject {
    public static final Random rand = new Random();
    int[][] board = null;
    /**
     * Cell indices of the player's path in touch order; entries at and past currentPathIndex are
     * -1.
     */
    public int[] path = null;
    public int[][] colors=null;
    public int currentPathIndex = 0;
    /**
     * Set when a touch lands on an older path cell; nothing in this class clears it, so it stays
     * true until a caller does.
     */
    public boolean crossedPath=false;
    public Circle circle=new Circle(0,0,0);
    /**
     * Cells of the last walk from generateRandomPathSum, encoded like path; currentTempPathIndex
     * counts filled entries and resultSum holds their total.
     */
    public int[] tempPath=null;
    public int currentTempPathIndex=0;
    public int resultSum=0;
    public enum Direction {
        NW, N, NE, E, SE, S, SW, W

    }


    public IntegerBoard(int rows, int columns, float x, float y, float width, float height) {
        super(x, y, width, height);
        // Moves the lower-left corner down by the height so that (x, y) is the top-left corner the
        // row math in touchBoard assumes.
        bounds.lowerLeft.set(x, y - height);
        int[][] newBoard = new int[rows][columns];
        resetBoard(newBoard);
    }

    public IntegerBoard(int[][] values, float x, float y, float width, float height) {
        super(x, y, width, height);
        bounds.lowerLeft.set(x, y - height);
        resetBoard(values);
    }

    public void resetBoard(int[][] newBoard) {
        board = newBoard;
        path = new int[newBoard.length * newBoard[0].length];
        colors=new int[newBoard.length][newBoard[0].length];
        for (int i=0;i<newBoard.length;i++) {
            for (int j=0;j<newBoard[0].length;j++) {
                // Color 1 is the default; getPathScore adds the color numbers themselves and
                // getColoredCells counts cells whose color is 2.
                colors[i][j]=1;   // default color
            }
        }
        resetPath();
    }

    public void resetPath() {
        Arrays.fill(path, -1);
        currentPathIndex = 0;
    }

    public void setBoardValue(int newValue, int row, int column) {
        board[row][column] = newValue;
    }

    public void setBoardColor(int newColor, int row, int column) {
        colors[row][column] = newColor;
    }
    public int getBoardValue(int row, int column) {
        return board[row][column];
    }

    public int getBoardColor(int row, int column) {
        return colors[row][column];
    }

    public int getRowsNr() {
        return board.length;
    }

    public int getColumnsNr() {
        return board[0].length;
    }

    public float getSquareWidth() {
        return bounds.width / board[0].length;
    }

    public float getSquareHeight() {
        return bounds.height / board.length;
    }

    public int getPathIntegerSum() {
        int sum = 0;
        for (int i = 0; i < currentPathIndex; i++) {
            sum = sum + board[path[i] / board[0].length][path[i] % board[0].length];
        }
        return sum;
    }

    /**
     * Sums color numbers, so a path of five default cells scores 5 and each color-2 cell adds one
     * more.
     */
    public int getPathScore() {
        int sum = 0;
        for (int i = 0; i < currentPathIndex; i++) {
            sum = sum + colors[path[i] / board[0].length][path[i] % board[0].length];
        }
        return sum;
    }

    public int getColoredCells() {
        int sum = 0;
        for (int i = 0; i < currentPathIndex; i++) {
            if(colors[path[i] / board[0].length][path[i] % board[0].length]==2) sum=sum+1;
        }
        return sum;
    }


    public String toString() {
        String s = "";
        s += "Board Enabled = " + active + "\n";
        s += "squareWidth = " + this.getSquareWidth() + "\n";
        s += "squareHeight = " + this.getSquareHeight() + "\n";
        s += "getRowsNr = " + this.getRowsNr() + "\n";
        s += "getColumnsNr = " + this.getColumnsNr() + "\n";
        s += "currentPathIndex: " + currentPathIndex + "\n";
        for (int i = 0; i < currentPathIndex; i++) {
            s += "path[" + i + "]= " + path[i] + " value=" + board[path[i] / board[0].length][path[i] % board[0].length] + "\n";
        }
        return s;
    }


    public void touchBoard(float x, float y, boolean ignoreCrossing) {
        if (active == false) return;

        // A touch outside the rectangle drops the whole path.
        if (!OverlapTester.pointInRectangle(bounds, x, y)) {
            this.resetPath();
            return;
        }


        float squareWidth = bounds.width / board[0].length;
        float squareHeight = bounds.height / board.length;
        int col = (int) ((x - position.x) / squareWidth);
        // Rows count from the top: with 4 rows of height 1 and top edge y=10, the bottom is 6, so
        // y=9.5 gives (9.5-6)/1=3 and row 4-1-3=0.
        int row = board.length - 1 - (int) ((y - (position.y - bounds.height)) / squareHeight);

        // decide if this point is selected
        float radius = (bounds.width / board[0].length) / 2;
        circle.center.set(position.x + col * squareWidth + radius, position.y - row * squareHeight - squareHeight / 2);
        circle.radius = radius;
        if (!OverlapTester.pointInCircle(circle, x, y)) {
            return;
        }

        // Touching the last cell again changes nothing; touching the cell before it steps back
        // (path 3,4,5 touched at 4 becomes 3,4); touching any older cell clears the whole path and
        // sets crossedPath; any other cell is appended.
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
                        resetPath();
                        crossedPath=true;
                        return; // Do not add it
                    }
                }
                path[currentPathIndex] = col + row * board[0].length;
                currentPathIndex = currentPathIndex + 1;
            }
        }


    }

    /**
     * Fills each cell with a value from startValue to maxValue inclusive: for 1 and 9,
     * nextInt(9)+1 gives 1 to 9. maxValue must be at least startValue, since Random.nextInt needs
     * a positive bound. The path is cleared because its sum would no longer match.
     */
    public void generateRandomIntegerBoard(int startValue,int maxValue) {
        // Generate the board with random
        for (int i = 0; i < board.length; i++)
            for (int j = 0; j < board[0].length; j++)
                board[i][j] = rand.nextInt(maxValue + 1 - startValue) + startValue;

        resetPath();
    }

    /**
     * Loads values in row-major order: with 3 columns, data[4] goes to row 1, column 1. A null or
     * wrongly sized array is logged and leaves board and path unchanged.
     */
    public void setIntegerBoard(Integer[] data) {
        if (data==null || data.length!=board.length*board[0].length) {
            Log.e("IntegerBoard","setIntegerBoard: Wrong nr of cells!");
            return;
        }
        for (int i = 0; i < board.length; i++)
            for (int j = 0; j < board[0].length; j++)
                board[i][j] =  data[i*board[0].length+j];
        resetPath();
    }

    /**
     * Uses the same row-major layout as setIntegerBoard but keeps the current path.
     */
    public void setIntegerBoardColors(Integer[] colors) {
        if (colors==null || colors.length!=board.length*board[0].length) {
            Log.e("IntegerBoard","setIntegerBoardColors: Wrong nr of cells!");
            return;
        }
        for (int i = 0; i < board.length; i++)
            for (int j = 0; j < board[0].length; j++)
                this.colors[i][j] =  colors[i*board[0].length+j];
    }

    /**
     * Builds a random walk of up to pathLength distinct cells, each step going to one of the eight
     * neighbours, and returns the sum of their values.
     */
    public int generateRandomPathSum(int pathLength) {

        this.tempPath=new int[pathLength];
        this.currentTempPathIndex=0;

        // start at a random square
        int col = rand.nextInt(this.board[0].length);
        int row = rand.nextInt(this.board.length);
        this.tempPath[this.currentTempPathIndex]=row*this.board[0].length+col;
        this.resultSum=this.board[row][col];
        this.currentTempPathIndex=this.currentTempPathIndex+1;

        ArrayList<Direction> list = new ArrayList<>();
        int k = 1;
        nextStep:
        while (k < pathLength) {
            list.clear();
            list.add(Direction.N);
            list.add(Direction.NE);
            list.add(Direction.E);
            list.add(Direction.SE);
            list.add(Direction.S);
            list.add(Direction.SW);
            list.add(Direction.W);
            list.add(Direction.NW);
            // Drops moves that would leave the grid; at a corner a direction can be removed twice,
            // and removing an absent item just returns false.
            if(row==this.board.length-1) {
                // Cannot go further
                list.remove(Direction.SW);
                list.remove(Direction.S);
                list.remove(Direction.SE);
            }
            else if(row==0) {
                list.remove(Direction.NW);
                list.remove(Direction.N);
                list.remove(Direction.NE);
            }
            if(col==this.board[0].length-1) {
                list.remove(Direction.NE);
                list.remove(Direction.E);
                list.remove(Direction.SE);
            }
            else if(col==0) {
                list.remove(Direction.NW);
                list.remove(Direction.W);
                list.remove(Direction.SW);
            }


            while (true) {
                // choose which direction
                Direction direction = list.get(rand.nextInt(list.size()));
                int row2 = row;
                int col2 = col;
                if(direction==Direction.N || direction==Direction.NW || direction==Direction.NE) row2=row-1;
                if(direction==Direction.S || direction==Direction.SW || direction==Direction.SE) row2=row+1;
                if(direction==Direction.NE || direction==Direction.E || direction==Direction.SE) col2=col+1;
                if(direction==Direction.NW || direction==Direction.W || direction==Direction.SW) col2=col-1;

                // check whether the square is already on the path
                boolean visited = false;
                for (int i = 0;i<this.currentTempPathIndex;i++) {
                    if(this.tempPath[i]==row2*this.board[0].length+col2) {
                        visited=true;
                        break;
                    }
                }
                if(!visited) {
                    //correct direction
                    this.tempPath[this.currentTempPathIndex]=row2*this.board[0].length+col2;
                    this.resultSum=this.resultSum+this.board[row2][col2];
                    this.currentTempPathIndex=this.currentTempPathIndex+1;
                    k=k+1;
                    row=row2;
                    col=col2;
                    continue nextStep;
                }
                // discard the direction and try again
                list.remove(direction);
                // Every neighbour is already on the walk, so the walk ends early with fewer than
                // pathLength cells.
                if(list.size()==0) {
                    // no more points
                    break nextStep;
                }
            }
        }

        // A short walk is only logged; the unused tail of tempPath stays 0 and resultSum covers
        // just the cells reached.
        if(this.currentTempPathIndex<pathLength) {
            Log.e("Path","crash");
        }

        return this.resultSum;
    }
}
