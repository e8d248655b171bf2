/*
 * Declares the two BoardsInfo factory methods that Component implements, one for each except
 * setting.
 */
package com.teldefen.tools.boardsInfo;

public interface IComponent
{
    BoardsInfo prvBoardsInfo(String clientName);
    BoardsInfo prvNEBoardsInfo(String clientName);
}
