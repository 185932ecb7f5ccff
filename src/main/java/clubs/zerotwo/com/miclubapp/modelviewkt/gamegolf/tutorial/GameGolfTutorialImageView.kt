package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.tutorial

/**
 * One page of a game golf tutorial: its image and where it sits ("TOP", "BOTTOM" or "CENTER").
 */
class GameGolfTutorialImageView(val idResource: Int?, val align: String)
