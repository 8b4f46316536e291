/*
 * Runs one play session as a state machine with ready, running, paused, level-end and game-over
 * states. Each frame, update reads input for the current state and present draws the world
 * followed by that state's overlay. Touches are converted to GUI-camera coordinates for buttons,
 * then scaled into world units for the board. While running, pressing and dragging builds a path
 * on world.intBoard, and lifting the finger or leaving the board hands the path to checkResult for
 * scoring. Buttons fire only when both TOUCH_DOWN and TOUCH_UP land inside them, tracked by shared
 * boolean flags that present also reads to draw pressed frames. reset must run before the screen
 * is shown, because it loads the menu labels.
 */
package com.elnovia.games.summatrix;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnovia.games.framework.Input;
import com.elnovia.games.framework.gl.Camera2D;
import com.elnovia.games.framework.gl.SpriteBatcher;
import com.elnovia.games.framework.impl.GLScreen;
import com.elnovia.games.framework.math.OverlapTester;
import com.elnovia.games.framework.math.Rectangle;
import com.elnovia.games.framework.math.Vector2;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
	/**
	 * Screen states. world.state uses World's own WORLD_STATE_ codes.
	 */
	static final int GAME_READY = 0;
	static final int GAME_RUNNING = 1;
	static final int GAME_PAUSED = 2;
	static final int GAME_LEVEL_END = 3;
	static final int GAME_OVER = 4;

	/**
	 * Shared generator used to pick one of ten key tones. nextInt(10) yields 0 to 9, so
	 * Assets.dtmfTones needs at least ten entries.
	 */
	public static final Random rand = new Random();    

	/**
	 * Seconds accumulated since the last reset.
	 */
	float timePassed = 0f;

	/**
	 * Holds one of the GAME_ codes above and selects the branch in both update and present.
	 */
	int state;
	Camera2D guiCam;
	/**
	 * The same object as the inherited game, typed as SumMatrixGame to reach resources, toasts,
	 * dialogs and ads.
	 */
	SumMatrixGame glGame;
	SpriteBatcher batcher;
	public World world;
	World.WorldListener worldListener;
	WorldRenderer renderer;
	StringBuilder sb;
	List<Input.TouchEvent> touchEvents;
	List<Input.KeyEvent> keyEvents;
	/**
	 * Reused by each input loop to hold the event currently being examined.
	 */
	Input.TouchEvent event;
	Input.KeyEvent keyEvent;
	
	/**
	 * Full-width band from y=390 up 90 units at the top of the GUI space. A tap there pauses a
	 * running game and resumes a paused one.
	 */
	Rectangle pauseBounds;	
	Rectangle resumeBounds;
	Rectangle restartBounds;
	Rectangle quitBounds;
	Rectangle soundBounds;
	Rectangle readyStartBounds;
	Rectangle highscoresBounds;
	Rectangle quitEndBounds;
	/**
	 * Converted in place by guiCam.touchToWorld, so it must be set from the raw event before each
	 * conversion.
	 */
	Vector2 touchPoint;
	Vector2 touchPointWorld;
	/**
	 * Text drawn at the top of every state. The listener swaps in World's own builder, so later
	 * edits by World show up here without another call.
	 */
	StringBuilder message;
	
	String resumeLabel;
	String quitLabel;
	String soundOnLabel;
	String soundOffLabel;

	String homeLabel;
	String playAgainLabel;
	String restartLabel;
	/**
	 * Press flags: each is set on TOUCH_DOWN over its button, required again on TOUCH_UP, and read
	 * by the present methods to choose the pressed sprite.
	 */
	boolean resume = false;
	boolean quit = false;
	boolean restart = false;
	boolean sound = false;
	boolean pause = false;
	boolean leaf = false;
	boolean readyStart = false;
	boolean messageRed = false;
	
	boolean highscores = false;
	
	float stateTime = 0.0f;
	
	float tempFloat = 1.0f;
	int step = 1;
	
	boolean firstTimeCreate = true;
	
	/**
	 * One-shot request, set on game over and consumed by presentGameOver so endSound plays only
	 * once.
	 */
	boolean startSound = false;
	
	/**
	 * Layout for the menus: row n's label sits at labelsStart - n*labelsDelta, and its button is
	 * centred 7 units lower. For example, the restart row has its label at 250 and its button
	 * centred at 243.
	 */
	int labelsStart=300;
	int labelsStart2 = 275;
	int labelsDelta=50;
	int buttonsWidth = 200;
	int buttonsHeight=38;
	
	/**
	 * Builds the camera, world and renderer once. Labels are not loaded here; reset does that.
	 */
	public GameScreen (SumMatrixGame game) {
		super(game);
		
		glGame = game;
		sb = new StringBuilder();
		state = GAME_READY;
		guiCam = new Camera2D(glGraphics, Settings.CAMERA_WIDTH, Settings.CAMERA_HEIGHT);
		batcher = SumMatrixGame.SPRITE_BATCHER;
		// World calls these callbacks to replace the top message. messageRed selects the coloured
		// font overload in present.
		worldListener = new World.WorldListener() {
			@Override
			public void setMessage(StringBuilder inmessage) {
				messageRed = false;
				message = inmessage;

			}
			
			@Override
			public void setRedMessage(StringBuilder inmessage) {
				messageRed = true;
				message = inmessage;
			}			
		};
		world = new World(worldListener, glGame);
		renderer = new WorldRenderer(glGraphics, batcher, world, glGame);

		// Rectangles are given as lower-left corner plus size. Resume is centred at (160, 293), so
		// it spans x 60..260 and y 274..312. Each lower row is 50 units down, and rows 38 tall
		// never overlap.
		pauseBounds = new Rectangle(0, 390, 320, 90);	
		resumeBounds = new Rectangle(160 - buttonsWidth / 2, labelsStart - 7 - buttonsHeight / 2,
				buttonsWidth, buttonsHeight);
		restartBounds = new Rectangle(160 - buttonsWidth / 2, labelsStart - labelsDelta - 7 - buttonsHeight / 2,
				buttonsWidth, buttonsHeight);
		soundBounds = new Rectangle(160 - buttonsWidth / 2, labelsStart - labelsDelta *2 - 7 - buttonsHeight / 2,
				buttonsWidth, buttonsHeight);
		quitBounds = new Rectangle(160 - buttonsWidth / 2, labelsStart - labelsDelta * 3 - 7 - buttonsHeight / 2,
				buttonsWidth, buttonsHeight);
		
		// Spans x 107..214 and y 95..194, which matches the 107x99 start circle that presentReady
		// centres at (160, 145).
		readyStartBounds = new Rectangle (107, 95, 107, 99);
		highscoresBounds = new Rectangle(160 - buttonsWidth / 2, labelsStart2 - labelsDelta *2 - 7 - buttonsHeight / 2,
				buttonsWidth, buttonsHeight);
		// Centred at 275 - 150 - 7 = 118, the same y where presentGameOver draws the home button.
		quitEndBounds = new Rectangle(160 - buttonsWidth / 2, labelsStart2 - labelsDelta * 3 - 7 - buttonsHeight / 2,
				buttonsWidth, buttonsHeight);
		
		touchPoint = new Vector2();
		touchPointWorld = new Vector2();
		
		message = new StringBuilder(" ");
	}
	
	/**
	 * Returns this so callers can pass it straight to setScreen. It reloads localized labels,
	 * restores the world and timers, and restarts the level's background sound.
	 */
	public GameScreen reset () {
		
		resumeLabel = glGame.getResources().getString(R.string.resume);
		quitLabel = glGame.getResources().getString(R.string.quit);
		homeLabel = glGame.getResources().getString(R.string.home);
		restartLabel = glGame.getResources().getString(R.string.restart);
		playAgainLabel = glGame.getResources().getString(R.string.playAgain);
		
		soundOnLabel = glGame.getResources().getString(R.string.soundOn);
		soundOffLabel = glGame.getResources().getString(R.string.soundOff);
		
		tempFloat = 1.0f;
		step = 1;		
		
		// World is reset first, so levelIndex below refers to the level chosen by that reset.
		world.reset();
		firstTimeCreate = true;
		timePassed= 0.0f;
		state = GAME_READY;
		
		// Clears in place, which also empties World's builder when the listener has swapped that
		// builder in.
		message.setLength(0);
		message.append(" ");
		renderer.firstShot = false;
		world.levels[world.levelIndex].playBackground();
		
		// Clears every alarm flag so no warning carries over from the previous session.
		world.playAlarm = false;
		world.alarm1 = false;
		world.alarm2 = false;
		world.alarm3 = false;
		world.alarm4 = false;
		world.alarm5 = false;
		
		if(Assets.pillSound!=null) Assets.playSound(Assets.pillSound);
		
		return this;
	}

	/**
	 * Both timers advance in every state, including paused. Per-state input handling follows.
	 */
	@Override
	public void update (float deltaTime) {	
		stateTime += deltaTime;
		timePassed += deltaTime;
		
		switch(state) {
			case GAME_READY:
				updateReady();
				break;
			
			case GAME_RUNNING:
				updateRunning(deltaTime);
				break;
			
			case GAME_PAUSED:
				updatePaused();
				break;
			
			case GAME_LEVEL_END:
				break;
				
			case GAME_OVER:
				updateGameOver();
				break;
		}
	}
	
	/**
	 * Handles the start screen. The Back key leaves for the main menu, and a completed tap on the
	 * start circle begins the game.
	 */
	private void updateReady () {		
		
		touchEvents = game.getInput().getTouchEvents();
		keyEvents = game.getInput().getKeyEvents();
		
		for(int i = 0; i < keyEvents.size(); i++) {
			keyEvent = keyEvents.get(i);
			if(keyEvent.type == Input.KeyEvent.KEY_UP) {
				if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					// Stops the ready loop and background before switching screens. The return
					// skips the touch events for this frame.
					Assets.pauseSound(Assets.pillSound);
					Assets.playSound(Assets.clickSound);
						
					world.levels[world.levelIndex].pauseBackground();
					game.setScreen(SumMatrixGame.mainScreen.reset());
					return;
				}
			}
		}
		
		for(int i = 0; i < touchEvents.size(); i++) {
			event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_DOWN) {
				// Cleared on every press, so a press outside the circle cancels an earlier one.
				readyStart = false;
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if(OverlapTester.pointInRectangle(readyStartBounds, touchPoint)) { readyStart = true; continue; }
			}

			if(event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				// Starting requires both press and release inside the circle, so sliding off
				// before lifting cancels the start.
				if(readyStart && OverlapTester.pointInRectangle(readyStartBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					Assets.pauseSound(Assets.pillSound);
					state = GAME_RUNNING;
					// Both the screen state and World's own state must change together. World
					// keeps its own code set.
					world.state = World.WORLD_STATE_RUNNING;
				}
				readyStart = false;
			}	
		}
	}
	/**
	 * Handles play input for the first pointer only, advances the world, then reacts to World's
	 * level-end or game-over state.
	 */
	private void updateRunning (float deltaTime) {
		touchEvents = game.getInput().getTouchEvents();
		keyEvents = game.getInput().getKeyEvents();
		
		for(int i = 0; i < keyEvents.size(); i++) {
			keyEvent = keyEvents.get(i);
			if(keyEvent.type == Input.KeyEvent.KEY_UP) {
				// Back pauses exactly as the pause band does, and return ignores the rest of this
				// frame's input.
				if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {					
					Assets.playSound(Assets.clickSound);
					Assets.playSound(Assets.standbySound);
					world.levels[world.levelIndex].pauseBackground();
					state = GAME_PAUSED;
					world.state = World.WORLD_STATE_PAUSED;
					return;
				}
			}
		}
		
		for(int i = 0; i < touchEvents.size(); i++) {
			event = touchEvents.get(i);
			
			if (event.type == Input.TouchEvent.TOUCH_DOWN ) {
				if(event.pointer == 0) {
					pause = false;
					leaf = false;
					touchPoint.set(event.x, event.y);
					guiCam.touchToWorld(touchPoint);
					
					// The pause band is tested first, so a press there never starts a path.
					if(OverlapTester.pointInRectangle(pauseBounds, touchPoint)) { pause = true; }
					
					else {						
						// Converts GUI coordinates to world units by proportion: a touch at half
						// the camera width maps to half the world width.
						if(OverlapTester.pointInRectangle(world.intBoard.bounds,
								(touchPoint.x / Settings.CAMERA_WIDTH) * World.WORLD_WIDTH, (touchPoint.y / Settings.CAMERA_HEIGHT) * World.WORLD_HEIGHT )) {
							
							// A new path starts only when none is in progress, that is, when
							// currentPathIndex is 0.
							if(world.intBoard != null && world.intBoard.currentPathIndex == 0) {
								
								world.intBoard.touchBoard((touchPoint.x / Settings.CAMERA_WIDTH) * World.WORLD_WIDTH, (touchPoint.y / Settings.CAMERA_HEIGHT) * World.WORLD_HEIGHT,
										false);
								
								// A changed index means touchBoard accepted the first cell. A tone
								// plays and the highlighted-cell count is refreshed.
								if(world.intBoard.currentPathIndex != 0) {
									Assets.playSound(Assets.dtmfTones[rand.nextInt(10)]);
									world.nrOfRabbits = world.intBoard.getColoredCells();
								}								
							}
						}
					}
				}
			}
						
			else if(event.type == Input.TouchEvent.TOUCH_DRAGGED) {	
				if(event.pointer == 0) {					
					touchPoint.set(event.x, event.y);
					guiCam.touchToWorld(touchPoint);
					
					// Dragging off the board ends the path just as lifting does. drag=true selects
					// the drag-specific hint in checkResult.
					if (!OverlapTester.pointInRectangle(world.intBoard.bounds,
							(touchPoint.x / Settings.CAMERA_WIDTH) * World.WORLD_WIDTH, (touchPoint.y / Settings.CAMERA_HEIGHT) * World.WORLD_HEIGHT )){
						checkResult(true);
					}
					
					else {											
						// Saved so that the check after touchBoard can tell whether this drag
						// added a cell.
						int currentPathIndex = world.intBoard.currentPathIndex;
						world.intBoard.touchBoard((touchPoint.x / Settings.CAMERA_WIDTH) * World.WORLD_WIDTH, (touchPoint.y / Settings.CAMERA_HEIGHT) * World.WORLD_HEIGHT,
								true);
						
						// A crossed path sounds an error, vibrates and zeroes the count. On stage
						// 1 it also shows a hint toast. The flag is cleared here so it reports
						// only once.
						if(world.intBoard.crossedPath) {
							Assets.playSound(Assets.errorSound);
							Assets.vibrate(100);
							world.intBoard.crossedPath = false;
							world.nrOfRabbits = 0;
							if (world.levels[world.levelIndex].stage == 1) 
								glGame.showToast(glGame.getResources().getString(R.string.instructions3),
										0);
						} 
						else {
							// The tone plays only when a new cell was added, so small drags within
							// one cell stay silent.
							if(world.intBoard.currentPathIndex != currentPathIndex) {
								Assets.playSound(Assets.dtmfTones[rand.nextInt(10)]);
								world.nrOfRabbits = world.intBoard.getColoredCells();
							}
						}
						
					}					
				}
			}
			else if(event.type == Input.TouchEvent.TOUCH_UP) {
				if(event.pointer == 0) {
							
					touchPoint.set(event.x, event.y);
					guiCam.touchToWorld(touchPoint);
					
					// Pausing needs press and release both in the band. Any other lift of pointer
					// 0 submits the current path.
					if(pause && OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
						Assets.playSound(Assets.clickSound);
						Assets.playSound(Assets.standbySound);
						world.levels[world.levelIndex].pauseBackground();
						state = GAME_PAUSED;
						world.state = World.WORLD_STATE_PAUSED;
					}  

					else checkResult(false);

					pause = false; leaf = false;
				}
			}
		}
		
		// World advances after input, so this frame's path changes are already applied. The
		// accelerometer x value is passed through.
		world.update(deltaTime, game.getInput().getAccelX());
		
		// Update game based on world state
		
		// level complete
		if(world.state == World.WORLD_STATE_NEXT_LEVEL) {
			state = GAME_LEVEL_END;
		}

		// game over
		if(world.state == World.WORLD_STATE_GAME_OVER) {
			Settings.currentScore = world.lastScore;
			world.levels[world.levelIndex].pauseBackground();

			// Reads the private preferences file named by APP_PACKAGE_NAME. A missing "highscore"
			// key reads as 0, so any positive score is saved the first time.
			SharedPreferences preferences = glGame.getSharedPreferences(SumMatrixGame.APP_PACKAGE_NAME, Context.MODE_PRIVATE);
			int bestScore = preferences.getInt("highscore", 0 );					

			if(bestScore < Settings.currentScore) {
				// apply() stores the value in memory at once and writes it to disk in the
				// background.
				preferences.edit().putInt("highscore", Settings.currentScore).apply();
			}				
			
			state = GAME_OVER;
			// stateTime restarts at game over, and startSound lets the end sound play on the next
			// present.
			stateTime = 0f;
			startSound = true;
		}
	}

	/**
	 * Evaluates the path only if it has at least one cell. A correct path adds its score and
	 * advances the level. A wrong one costs a point, may show a stage-1 hint, and clears the path.
	 */
	private void checkResult(boolean drag) {
		world.nrOfRabbits = 0;
		
		if(world.intBoard.currentPathIndex > 0) {

			if(world.levels[world.levelIndex].checkLevel()) {						
				// A correct answer silences a running alarm and clears every alarm stage.
				if(world.playAlarm) {
					world.playAlarm = false;
					world.alarm1 = false;
					world.alarm2 = false;
					world.alarm3 = false;
					world.alarm4 = false;
					world.alarm5 = false;
					Assets.pauseSound(Assets.alarmSound);
				}
				Assets.playSound(Assets.successSound);
				int pathScore = world.intBoard.getPathScore();
				// A path finished within 5 seconds of world.stateTime gets Settings.timeBonus, and
				// exactly 5.0 still qualifies. The nano timestamp records when that bonus was
				// earned.
				if(world.stateTime <= 5) {
					world.nanoTimeStampBonus = System.nanoTime();
					pathScore += Settings.timeBonus;
				}
				world.lastScore += pathScore;
				world.levelsPassed++;
				world.levels[world.levelIndex].generateNextItem();
			}					

			else {
				
				Assets.playSound(Assets.errorSound);
				Assets.vibrate(100);
				
				// The penalty never goes below zero: a score of 0 becomes -1 and is then clamped
				// back to 0.
				world.lastScore--;									
				if(world.lastScore < 0) world.lastScore = 0;
				if(world.levels[world.levelIndex].stage == 1) {
					if(drag) {
						// runOnUiThread posts the dialog creation to Android's main thread, where
						// views must be built. Both button callbacks do nothing, so OK only
						// dismisses.
						glGame.runOnUiThread(()->{
							new SumMatrixDialog(
									glGame, 
									glGame.getResources().getString(R.string.instructions2),
									"OK", 
									"", 
									false) {
								@Override
								public void onOkClicked() {}				

								@Override
								public void onCancelClicked() {}	
							}.show();
						});
						
					}
					else if(world.intBoard.currentPathIndex == 1) {
						glGame.runOnUiThread(()->{
							new SumMatrixDialog(
									glGame, 
									glGame.getResources().getString(R.string.instructions),
									"OK", 
									"", 
									false) {
								@Override
								public void onOkClicked() {}				

								@Override
								public void onCancelClicked() {}	
							}.show();
						});			
					}					
				}
				
				// The failed path is cleared and the board re-enabled so the next press can start
				// a new path.
				world.intBoard.resetPath();
				world.intBoard.enable();
			}				
		}
	}
	
	/**
	 * Handles the pause menu: Back, Resume or the pause band continues play, Quit goes to the main
	 * menu, Restart resets, and Sound toggles.
	 */
	private void updatePaused () {
		touchEvents = game.getInput().getTouchEvents();
		keyEvents = game.getInput().getKeyEvents();
		
		for(int i = 0; i < keyEvents.size(); i++) {

			keyEvent = keyEvents.get(i);
			
			if(keyEvent.type == Input.KeyEvent.KEY_UP) {	
				if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					Assets.playSound(Assets.clickSound);
					world.levels[world.levelIndex].playBackground();
					state = GAME_RUNNING;
					world.state = World.WORLD_STATE_RUNNING;
					return;					
				}
			}
		}
		
		for(int i = 0; i < touchEvents.size(); i++) {
			event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				// All flags are cleared on every press, so at most one button is armed at a time.
				resume = false; quit = false; restart = false; sound = false;
				pause = false;

				if(OverlapTester.pointInRectangle(resumeBounds, touchPoint)) { resume = true; continue; }							
				if(OverlapTester.pointInRectangle(quitBounds, touchPoint)) { quit = true; continue; }	
				if(OverlapTester.pointInRectangle(restartBounds, touchPoint)) { restart = true; continue; }
				if(OverlapTester.pointInRectangle(soundBounds, touchPoint)) { sound = true; continue; }
				if(OverlapTester.pointInRectangle(pauseBounds, touchPoint)) { pause = true; continue; }
			}
			
			if(event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				if(resume && OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);		
					world.levels[world.levelIndex].playBackground();
					state = GAME_RUNNING;
					world.state = World.WORLD_STATE_RUNNING;
				}
				
				if(quit && OverlapTester.pointInRectangle(quitBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);	
					glGame.showIntAds();
					game.setScreen(SumMatrixGame.mainScreen.reset());
					
				}
				
				if(restart && OverlapTester.pointInRectangle(restartBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					// reset returns the screen made current. This instance's state is then also
					// set to ready.
					game.setScreen(SumMatrixGame.gameScreen.reset());
					state = GAME_READY;
				}
				
				if(sound && OverlapTester.pointInRectangle(soundBounds, touchPoint)) {
					// The XOR flips the setting. presentPaused then shows the label for the
					// opposite action.
					Settings.soundEnabled^=true;
					Assets.playSound(Assets.clickSound);
				}
				
				if(pause && OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);
					world.levels[world.levelIndex].playBackground();
					state = GAME_RUNNING;
					world.state = World.WORLD_STATE_RUNNING;
				}
				// Cleared on every lift, so pressed sprites disappear whether or not a button
				// fired.
				pause = false;
				resume = false;
				quit = false;
				restart = false;
				sound = false;
			}
		}
	}
	
	/**
	 * Handles the game-over overlay: Back or a completed tap on the home button shows an
	 * interstitial ad and returns to the main menu.
	 */
	private void updateGameOver () {
		touchEvents = game.getInput().getTouchEvents();
		keyEvents = game.getInput().getKeyEvents();
		
		for(int i = 0; i < keyEvents.size(); i++) {

			keyEvent = keyEvents.get(i);
			
			if(keyEvent.type == Input.KeyEvent.KEY_UP) {	
				if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {					
									
					Assets.playSound(Assets.clickSound);
					
					glGame.showIntAds();
				
					game.setScreen(SumMatrixGame.mainScreen.reset());
					
				}
			}
		}
		
		for(int i = 0; i < touchEvents.size(); i++) {
			event = touchEvents.get(i);
			if(event.type == Input.TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				
				quit = false; restart = false;

				// Only quitEndBounds is checked on release, and presentGameOver draws only that
				// button.
				if(OverlapTester.pointInRectangle(highscoresBounds, touchPoint)) { highscores = true; continue; }
				if(OverlapTester.pointInRectangle(quitEndBounds, touchPoint)) { quit = true; continue; }
			}
			
			if(event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				if(quit && OverlapTester.pointInRectangle(quitEndBounds, touchPoint)) {
					Assets.playSound(Assets.clickSound);

					glGame.showIntAds();				

					game.setScreen(SumMatrixGame.mainScreen.reset());
				}
				
				highscores = false; quit = false; restart = false;
			}
		}
	}

	/**
	 * Draws the world with its own camera, then switches to the GUI camera with alpha blending for
	 * the message and the state overlay. Blending is turned off again at the end.
	 */
	@Override
	public void present (float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		renderer.render();
		
		// Must follow renderer.render so that the overlays use GUI coordinates rather than the
		// world camera.
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// The top message uses the coloured begin overload when World reported it through
		// setRedMessage.
		if (messageRed) Assets.courierNewFont.begin(251, 1, 1, 1);
		else Assets.courierNewFont.begin();	
		
		Assets.courierNewFont.setScale(0.3f);
		Assets.courierNewFont.drawCX(message, 160, 422);
		Assets.courierNewFont.end();
		
		switch(state) {
			case GAME_READY:
				presentReady();
				break;
			
			case GAME_RUNNING:
				presentRunning();
				break;
			
			case GAME_PAUSED:
				presentPaused();
				break;
			
			case GAME_LEVEL_END:
				break;
				
			case GAME_OVER:
				presentGameOver(deltaTime);
				break;
		}
		
		gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * Draws the framed title text and the start circle. While readyStart is set, the circle is
	 * drawn 10 units smaller as pressed feedback.
	 */
	private void presentReady () {		
		batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));
		batcher.drawSprite(160, 216, 313, 313, Assets.boardFrame);
		batcher.endBatch();
		
		sb.setLength(0);
		sb.append(glGame.getResources().getString(R.string.startJourney));
		
		Assets.courierNewFont.begin();
		Assets.courierNewFont.setScale(0.4f);
		// The font is shared through Assets, so the padding is raised only for this centred title
		// and set back to 7 afterwards.
		Assets.courierNewFont.fontPadY = 12;
		Assets.courierNewFont.drawCentered(sb, 22f, 340, 298);
		Assets.courierNewFont.end();
		Assets.courierNewFont.fontPadY = 7;
		
		batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));
		
		if (!readyStart)
			batcher.drawSprite(160, 145, 107, 99, Assets.startCircle); 

		if(readyStart) 
			batcher.drawSprite(160, 145, 97, 89, Assets.startCircle);

		batcher.endBatch();
	}

	/**
	 * Nothing is drawn beyond the world and the top message while running.
	 */
	private void presentRunning () {
		
	}
	
	/**
	 * Draws four buttons at the same centres as their bounds. Labels sit a few units above each
	 * button centre.
	 */
	private void presentPaused () {
		batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));
		batcher.drawSprite(160, 216, 313, 313, Assets.boardFrame);
		
		if(!resume)
			batcher.drawSprite(160, labelsStart - 7, buttonsWidth, buttonsHeight, Assets.buttonFrame);
		else batcher.drawSprite(160, labelsStart - 7, buttonsWidth, buttonsHeight, Assets.buttonFramePressed);
		
		if(!restart)
			batcher.drawSprite(160, labelsStart - labelsDelta - 7, buttonsWidth, buttonsHeight, Assets.buttonFrame);
		else batcher.drawSprite(160, labelsStart - labelsDelta - 7, buttonsWidth, buttonsHeight, Assets.buttonFramePressed);
		
		if(!sound)
			batcher.drawSprite(160, labelsStart - labelsDelta * 2 - 7, buttonsWidth, buttonsHeight, Assets.buttonFrame);
		else batcher.drawSprite(160, labelsStart - labelsDelta * 2 - 7, buttonsWidth, buttonsHeight, Assets.buttonFramePressed);
		
		if(!quit)
			batcher.drawSprite(160, labelsStart - labelsDelta * 3 - 7, buttonsWidth, buttonsHeight, Assets.buttonFrame);
		else batcher.drawSprite(160, labelsStart - labelsDelta * 3 - 7, buttonsWidth, buttonsHeight, Assets.buttonFramePressed);
		
		batcher.endBatch();
		
		Assets.courierNewFont.begin(37, 255, 78, 1);
		Assets.courierNewFont.setScale(0.37f);
		
		Assets.courierNewFont.drawC(resumeLabel, 161, labelsStart + 1);
		Assets.courierNewFont.drawC(restartLabel, 161, labelsStart + 2 - labelsDelta - 1);
		// Shows the action, not the state: with sound enabled the row reads soundOffLabel.
		Assets.courierNewFont.drawC(Settings.soundEnabled ? soundOffLabel : soundOnLabel, 161, labelsStart + 2 - labelsDelta * 2 - 1);
		Assets.courierNewFont.drawC(quitLabel, 161, labelsStart + 2 - labelsDelta * 3 - 1);
		
		Assets.courierNewFont.end();
	}
	
	/**
	 * Draws the taller frame, home button, final score, levels passed and total time, and plays
	 * the end sound once.
	 */
	private void presentGameOver (float deltaTime) {		
		batcher.beginBatch(Assets.loadMenuPuzzleSumAtlas(glGame));
		batcher.drawSprite(160, 256, 313, 400, Assets.boardFrame);
		
		if(!quit)
			batcher.drawSprite(160, labelsStart2 - labelsDelta * 3 - 7, buttonsWidth, buttonsHeight, Assets.buttonFrame);
		else batcher.drawSprite(160, labelsStart2 - labelsDelta * 3 - 7, buttonsWidth, buttonsHeight, Assets.buttonFramePressed);
		batcher.endBatch();
		
		Assets.courierNewFont.begin(37, 255, 78, 1);
		Assets.courierNewFont.setScale(0.37f);	
		Assets.courierNewFont.drawC(homeLabel, 161, labelsStart2 + 2 - labelsDelta * 3 - 1);
		Assets.courierNewFont.end();
		
		if (startSound) {
			Assets.playSound(Assets.endSound);
			startSound = false;
		}

		Assets.courierNewFont.begin(142, 251, 170, 1);
		Assets.courierNewFont.setScale(0.5f);
		sb.setLength(0);
		sb.append(glGame.getResources().getString(R.string.yourScore));
		Assets.courierNewFont.drawC(sb, 160, 350);
		
		Assets.courierNewFont.end();
		Assets.courierNewFont.begin(37, 255, 78, 1);
		Assets.courierNewFont.setScale(0.5f);
		sb.setLength(0);
		sb.append(world.lastScore);
		Assets.courierNewFont.drawC(sb, 160, 315);
		
		Assets.courierNewFont.end();
		
		Assets.courierNewFont.begin(142, 251, 170, 1);
		Assets.courierNewFont.setScale(0.35f);
		
		sb.setLength(0);
		sb.append(glGame.getResources().getString(R.string.levels));
		Assets.courierNewFont.drawC(sb, 80, 284);
		
		sb.setLength(0);
		sb.append(glGame.getResources().getString(R.string.time));
		Assets.courierNewFont.drawC(sb, 240, 284);
		
		sb.setLength(0);
		sb.append(world.levelsPassed);
		Assets.courierNewFont.drawC(sb, 80, 262);
		
		sb.setLength(0);
		// totalTime is truncated to whole seconds before formatting.
		sb.append(world.formatIntoMMSS((int)world.totalTime));
		Assets.courierNewFont.drawC(sb, 240, 262);
		
		Assets.courierNewFont.end();		
		
		// This leaves the shared font with padding 9 for later draws. presentReady sets its own
		// value afterwards.
		Assets.courierNewFont.fontPadY = 9;
	}

	/**
	 * Called by the framework when the app loses focus. Only a running game switches to the pause
	 * menu. Other states stay as they are.
	 */
	@Override
	public void pause () {	
		if(state == GAME_RUNNING) {
			world.levels[world.levelIndex].pauseBackground();
			state = GAME_PAUSED;
			world.state = World.WORLD_STATE_PAUSED;
		}
	}

	@Override
	public void resume () {	
	
	}

	@Override
	public void dispose () {
	
	}

	@Override
	public void resumeAfterSplash() {
		
	}

}
