/* CPA research task: the answer is the citation typed into the inputs with class researchInput. */
function getResearchUserResponse() {
  var inputs = document.querySelectorAll('.researchInput'), parts = [];
  for (var i = 0; i < inputs.length; i++) parts.push(inputs[i].value.trim());
  return parts.join('-');
}
