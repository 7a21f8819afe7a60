/* CPA task-based simulations: switch between the user's response and the correct response. */
function showCorrectAnswerSwitch(showCorrect) {
  var user = document.querySelectorAll('.userResponse'), correct = document.querySelectorAll('.correctResponse');
  for (var i = 0; i < user.length; i++) user[i].style.display = showCorrect ? 'none' : '';
  for (var j = 0; j < correct.length; j++) correct[j].style.display = showCorrect ? '' : 'none';
}
